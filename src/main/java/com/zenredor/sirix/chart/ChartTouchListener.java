package com.zenredor.sirix.chart;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles touch events on the chart view
 */
class ChartTouchListener implements View.OnTouchListener {

    final ChartView view;
    ChartTouchListener(ChartView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Any touch resets the stored maximum x axis value and marks the chart as user-touched,
        // which lets XRangeListener notify its listener.
        view.mMaxXAxis = 0d;

        view.mIsTouched = true;

        // call to external class to handle tap gesture
        view.mChartGestureDetector.onTouchEvent(event);

        // Returns false so the event still reaches the view's own handling.
        return false;
    }
}
