/*
 * Adds a looping animation beside a carousel view on top of the tutorial overlay. After the base
 * layout, the first pass that finds a child and a nonzero carousel id creates the animation child.
 * Every later pass that can find the carousel places the animation again from the carousel's
 * screen position. It also gives the animation a touch delegate that points at this overlay.
 */
package com.zenredor.sirix.widgets.tutorial;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;

public class CarouselTutorialOverlay extends TutorialOverlay {

    /**
     * Zero means no carousel is set, and in that case the animation is never created.
     */
    private int mCarouselViewId;
    private CarouselTutorialAnimation mCarouselTutorialAnimation;

    public CarouselTutorialOverlay(Context context) {
        super(context);
        init(context);
    }

    public CarouselTutorialOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarouselTutorialOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CarouselTutorialOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
    }

    public void setCarouselViewId(int carouselViewId) {
        this.mCarouselViewId = carouselViewId;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The animation is added after the tutorial view, so the base layout still treats child 0
        // as the tutorial view.
        if (getChildCount() >= 1 && mCarouselTutorialAnimation == null && mCarouselViewId != 0) {
            mCarouselTutorialAnimation = new CarouselTutorialAnimation(getContext());
            mCarouselTutorialAnimation.setClickable(false);
            mCarouselTutorialAnimation.setFocusable(false);
            mCarouselTutorialAnimation.setFocusableInTouchMode(false);
            addView(mCarouselTutorialAnimation);
        }
        if (mCarouselTutorialAnimation != null) {
            // findView caches the carousel and registers this overlay for its layout changes.
            View carouselView = findView(mCarouselViewId);
            if (carouselView != null) {
                int[] location = new int[2];
                carouselView.getLocationOnScreen(location);
                int width = carouselView.getWidth();
                int height = carouselView.getHeight();
                measureChild(mCarouselTutorialAnimation);
                // Covers the carousel's right half, from 3/4 to 5/4 of its height: a 600x200
                // carousel at (0,400) gives (300,550) to (600,650).
                mCarouselTutorialAnimation.layout(location[0] + width / 2, location[1] + height * 3 / 4,
                        location[0] + width, location[1] + height * 5 / 4);
                Rect rect = new Rect();

                // The delegate rect is in the animation's own coordinates, running from its origin
                // to its measured size.
                rect.set(0, 0, mCarouselTutorialAnimation.getMeasuredWidth(),
                        mCarouselTutorialAnimation.getMeasuredHeight());
                mCarouselTutorialAnimation.setTouchDelegate(new TouchDelegate(rect, this));
            }
        }
    }
}
