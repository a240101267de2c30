/*
 * Tap and scroll handling for ChartView's OHLC readout. Scrolling hides it. A single tap, only
 * when OHLC is available, reads the bar data at the tap and then either toggles the chart pointer
 * or handles an empty-area click.
 */
package com.zenredor.sirix.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ChartTapListener extends GestureDetector.SimpleOnGestureListener {

    final ChartView view;
    ChartTapListener(ChartView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        view.hideOhlc();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        if(view.isOhlcAvailable()) {

            // reads ohlc values for tap position
            view.readCandleData(e.getX(), e.getY());

            double[] rowCol = view.mCandlesChart.toRealPoint(e.getX(), e.getY());
            // rowCol[0] is the chart x value under the tap, and a negative index from the series
            // means no bar is there.
            boolean isOutsideArea = view.mSeries.indexOf(rowCol[0]) < 0;

            if (isOutsideArea) {
                view.handleClickOnEmptyArea(e.getX(), e.getY());
            } else {

                view.mCandlesChart.togglePointer(e.getX(), e.getY());
            }

            if (view.mOhlc1 != null) {
                // display ohlc label if that is set so in underlying chart
                view.mOhlc1.setVisibility(view.mCandlesChart.isPinned() ? View.VISIBLE : View.GONE);
            }
        }

        return super.onSingleTapUp(e);
    }
}
