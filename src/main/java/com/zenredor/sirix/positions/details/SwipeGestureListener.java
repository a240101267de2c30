/*
 * Turns fling gestures into swipe callbacks on a SwipeCloseableActivity. A fling whose vertical
 * drift exceeds the activity's off-path limit is ignored. Otherwise a horizontal fling that is
 * both far enough and fast enough calls the right-to-left or the left-to-right handler.
 */
package com.zenredor.sirix.positions.details;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeCloseableActivity mActivity;

    SwipeGestureListener(SwipeCloseableActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(e1.getY() - e2.getY()) > SwipeCloseableActivity.SWIPE_MAX_OFF_PATH) {
            return false;
        }

        // right to left swipe
        if (e1.getX() - e2.getX() > SwipeCloseableActivity.SWIPE_MIN_DISTANCE && Math.abs(
                velocityX) > SwipeCloseableActivity.SWIPE_THRESHOLD_VELOCITY) {
            mActivity.handleSwipeFromRightToLeft();
        }
        // left to right swipe
        else if (e2.getX() - e1.getX() > SwipeCloseableActivity.SWIPE_MIN_DISTANCE && Math.abs(
                velocityX) > SwipeCloseableActivity.SWIPE_THRESHOLD_VELOCITY) {
            mActivity.handleSwipeFromLeftToRight();
        }
        // Returns false even after a swipe was handled, so the fling is never reported as
        // consumed.
        return false;
    }
}
