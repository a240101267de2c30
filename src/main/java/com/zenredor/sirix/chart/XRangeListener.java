/*
 * Copies x range changes from the chart into ChartFragment fields and forwards them to
 * mMaxChangedListener, while y changes are ignored.
 */
package com.zenredor.sirix.chart;

/**
 * Listens for X range changes
 */
class XRangeListener implements org.achartengine.RangeListener {

    final ChartFragment fragment;
    XRangeListener(ChartFragment fragment) {
        this.fragment = fragment;
    }
    public void onXMinChanged(double min, int oldMin) {

        // Flags and values are stored on every change, but the listener only hears changes made
        // while the chart view reports being touched, so changes arriving when isTouched is false
        // stay unreported.
        fragment.mIsMinXChanged = true;
        fragment.mXAxisMin = min;

        if(fragment.mMaxChangedListener != null && fragment.mChartView.isTouched()) {
            fragment.mMaxChangedListener.onMinChanged(min);
        }
    }

    public void onXMaxChanged(double max, int oldMax) {

        fragment.mIsMaxXChanged = true;
        fragment.mXAxisMax = max;

        if(fragment.mMaxChangedListener != null && fragment.mChartView.isTouched()) {
            fragment.mMaxChangedListener.onMaxChanged(max);
        }
    }
    public void onYMaxChanged(double value, int index) {
    }
    public void onYMinChanged(double value, int index) {
    }
}
