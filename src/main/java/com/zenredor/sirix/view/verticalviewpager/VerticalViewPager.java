/*
 * Makes a ViewPager page vertically: touches reach the horizontal pager logic with X and Y swapped
 * and scaled to the view size, and the default transformer moves pages along Y.
 */
package com.zenredor.sirix.view.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenredor.sirix.view.verticalviewpager.transforms.DefaultTransformer;

public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setPageTransformer(false, new DefaultTransformer());
	}

	/**
	 * Swaps the X and Y coordinates of your touch event.
	 */
	private MotionEvent swapTouchEvent(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();

		// For example, in a 200 by 400 view, touch (20, 100) becomes (50, 40).
		float swappedX = (event.getY() / height) * width;
		float swappedY = (event.getX() / width) * height;

		event.setLocation(swappedX, swappedY);

		return event;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(event));

		// The swap is its own inverse, so this second call restores the original location.
		swapTouchEvent(event);

		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Here the event is left swapped after the call.
		return super.onTouchEvent(swapTouchEvent(event));
	}
}
