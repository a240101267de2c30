/*
 * A carousel of text items that colors the item whose text equals a chosen string and can jump
 * over several items. setAdapter computes a jump size of (count - 1) / 10. When that is at most 1,
 * scrollLeft and scrollRight move one item through a D-pad key event. Otherwise they fling, and
 * when the target is more than 10 items away they post a runnable that selects a position 10 short
 * of it. With 45 items the step is 4, so only the fling runs.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.carousel.CarouselView;

public class CarouselHorizontalChooser extends CarouselView {
    /**
     * Used both as the divisor for mStep and as the longest distance left to the fling alone.
     */
    private static final int STEP_TO_JUMP = 10;
    /**
     * On a 1080×1920 display the velocity is 1080 × 9 = 9720.
     */
    private static final int VELOCITY_FACTOR = 9;

    private String mStringOfSelectedItem;
    private int mSelectedColor;
    private int mUnselectedColor;
    private int mVelocity;
    private int mCount;
    private int mStep;
    private int mPositionToScroll;

    public CarouselHorizontalChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CarouselHorizontalChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Colors are read from indexes 2 and 3 of the styleable and default to white; without
     * attributes both stay 0.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalChooser, 0, 0);
            try {
                mSelectedColor = a.getColor(2, Color.WHITE);
                mUnselectedColor = a.getColor(3, Color.WHITE);
            } finally {
                a.recycle();
            }
        }
        initVelocity();
    }

    private void initVelocity() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        mVelocity = Math.round(Math.min(dm.widthPixels, dm.heightPixels) * VELOCITY_FACTOR);
    }

    /**
     * When no selected string is set, item colors are left untouched.
     */
    private void manageTextViewColor(TextView textItemView) {
        if(mStringOfSelectedItem != null){
            String textFromAdapter = textItemView.getText().toString();
            if (textFromAdapter.equals(mStringOfSelectedItem)) {
                textItemView.setTextColor(mSelectedColor);
            } else {
                textItemView.setTextColor(mUnselectedColor);
            }
        }
    }

    /**
     * Each child is recolored whenever the carousel computes its static transformation; returning
     * true keeps the transformation applied.
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        super.getChildStaticTransformation(child, t);

        final TextView textItemView = (TextView) child.findViewById(android.R.id.text1);
        if (textItemView != null) {
            manageTextViewColor(textItemView);
        }
        return true;
    }

    public void scrollLeft() {
        if (mStep <= 1) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            this.stopScroll();

            int selectedPosition = getSelectedItemPosition();

            // The target is clamped at the first item.
            mPositionToScroll = selectedPosition - mStep;
            if (mPositionToScroll <= 0) {
                mPositionToScroll = 0;
            }

            // short jumps are left to the fling alone
            int smoothPosition = selectedPosition;
            // The runnable is posted only when the jump exceeds 10 items, which needs mStep above
            // 10, i.e. at least 111 items. With 300 items the step is 29, so from position 40 the
            // target is 11 and position 21 is posted.
            if (selectedPosition - mPositionToScroll > STEP_TO_JUMP) {
                smoothPosition = mPositionToScroll + STEP_TO_JUMP;
            }

            fling(-mVelocity, 0);

            if (smoothPosition != selectedPosition) {
                post(new CarouselScrollSelectRunnable(this, smoothPosition));
            }

        }
    }

    /**
     * Mirrors scrollLeft, but the target is clamped to mCount and the fling uses positive
     * velocity.
     */
    public void scrollRight() {
        if(mStep <= 1) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        } else {
            this.stopScroll();
            int selectedPosition = getSelectedItemPosition();

            mPositionToScroll = selectedPosition + mStep;
            if (mPositionToScroll >= mCount) {
                mPositionToScroll = mCount;
            } else if(mPositionToScroll < 0) {
                mPositionToScroll = getAdapter().getItemCount() - 1;
            }

            // short jumps are left to the fling alone
            int smoothPosition = selectedPosition;
            if (mPositionToScroll - selectedPosition > STEP_TO_JUMP) {
                smoothPosition = mPositionToScroll - STEP_TO_JUMP;
            }

            fling(mVelocity,0);
            
            if (smoothPosition != selectedPosition) {
                post(new CarouselSelectRunnable(this, smoothPosition));
            }
        }
    }

    @Override
    public void setAdapter(final RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);

        // The item count is captured only here, so the step does not follow later adapter changes;
        // 21 items give a step of 2, and 10 or fewer give 0.
        mCount = adapter != null ? adapter.getItemCount() : 0;
        mStep = (mCount - 1) / STEP_TO_JUMP;
    }

    public void setStringOfSelectedItem(String stringOfSelectedItem) {
        this.mStringOfSelectedItem = stringOfSelectedItem;
    }
}
