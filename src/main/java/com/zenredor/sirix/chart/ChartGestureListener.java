/*
 * Gesture callbacks for ChartView. Tap events go to the view's mDoubleTapListener when one is set,
 * or to the default handling otherwise. Scrolls and flings also stop the parent from intercepting
 * touches, so the chart keeps the gesture.
 */
package com.zenredor.sirix.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener used in ChartView
 */
class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ChartView view;
    ChartGestureListener(ChartView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        return view.mDoubleTapListener != null
                ? view.mDoubleTapListener.onDoubleTap(e)
                : super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        return view.mDoubleTapListener != null
                ? view.mDoubleTapListener.onSingleTapConfirmed(e)
                : super.onSingleTapConfirmed(e);
    }


    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {

        return view.mDoubleTapListener != null
                ? view.mDoubleTapListener.onDoubleTapEvent(e)
                : super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        view.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        view.getParent().requestDisallowInterceptTouchEvent(true);

        // Velocity is negated before the fling: for example, velocityX 1500 becomes fling(-1500),
        // which FlingRunnable starts from Integer.MAX_VALUE, and a zero velocity does nothing
        // there.
        view.mFlingRunnable.fling(-(int) velocityX);

        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
