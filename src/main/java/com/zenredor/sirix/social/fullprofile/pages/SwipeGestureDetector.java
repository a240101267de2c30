/*
 * Turns a horizontal fling into a jump to a fixed pager position, using the targets and threshold
 * copied from a SwipeGestureBuilder.
 */
package com.zenredor.sirix.social.fullprofile.pages;

import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
    private ViewPager mViewPager;
    private int mIndexOfPageWhenSwipeToLeft;
    private int mIndexOfPageWhenSwipeToRight;
    private float mDistance;

    SwipeGestureDetector(SwipeGestureBuilder builder) {
        mViewPager = builder.pager;
        mIndexOfPageWhenSwipeToLeft = builder.leftIndex;
        mIndexOfPageWhenSwipeToRight = builder.rightIndex;
        mDistance = builder.distance;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final float yDistance = Math.abs(velocityY);
        final float xDistance = Math.abs(velocityX);

        // Only flings that are faster sideways than vertically count, and the threshold is
        // compared with the x velocity. Example: with a threshold of 120, velocityX 1500 and
        // velocityY 400 move to the left target, velocityX -1500 moves to the right target, and
        // velocityX 80 does nothing.
        if (yDistance < xDistance) {
            if (velocityX > mDistance && mIndexOfPageWhenSwipeToLeft != -1) {
                mViewPager.setCurrentItem(mIndexOfPageWhenSwipeToLeft);
            } else if (velocityX < -mDistance && mIndexOfPageWhenSwipeToRight != -1) {
                mViewPager.setCurrentItem(mIndexOfPageWhenSwipeToRight);
            }

        }
        // The base listener returns false, so the fling is reported as not consumed even after a
        // page change.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
