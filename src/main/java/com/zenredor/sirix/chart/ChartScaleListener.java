/*
 * When a scale gesture begins on ChartView, the parent view is told not to intercept touch events,
 * so the pinch stays with the chart.
 */
package com.zenredor.sirix.chart;

import android.view.ScaleGestureDetector;

/**
 * Handles scale gesture
 */
class ChartScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ChartView view;
    ChartScaleListener(ChartView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        view.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onScaleBegin(detector);
    }
}
