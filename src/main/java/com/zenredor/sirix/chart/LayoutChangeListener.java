/*
 * Sets the x axis label count once the date label has a real width, then detaches itself.
 */
package com.zenredor.sirix.chart;

import android.view.View;

import com.hxfx.mobile.R;

class LayoutChangeListener implements View.OnLayoutChangeListener {

    final ChartFragment fragment;
    LayoutChangeListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // determine x axis text label width
        int dateLabelWidth = Math.abs(right - left);

        // this value is declared as initial value for view
        if(dateLabelWidth == 0) {
            return;
        }

        // This counts how many labels fit across the screen less the right margin, rounded down:
        // for example, 1080 px minus a 40 px margin is 1040, and 1040 / 130 px gives 8 labels.
        int chartWidth = fragment.getResources().getDisplayMetrics().widthPixels - fragment.getResources().getDimensionPixelSize(R.dimen.chart_margin_right);
        fragment.mChartView.setXLabels(chartWidth / dateLabelWidth);

        fragment.mDateXLabel.removeOnLayoutChangeListener(this);

    }
}
