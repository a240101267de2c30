/*
 * Hides the profit figure and its label once layout shows the text does not fit on one unclipped
 * line. It also tags the profit view so the fragment can tell it was hidden. Nothing here makes
 * the views visible again.
 */
package com.zenredor.sirix.positions.brief;

import android.text.Layout;
import android.view.View;

class ProfitLayoutChangeListener implements View.OnLayoutChangeListener {
    final InstrumentHeaderOpenedPositionsFragment fragment;

    ProfitLayoutChangeListener(InstrumentHeaderOpenedPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        Layout layout = fragment.mProfit.getLayout();
        // The layout is null before the text has been measured, so no decision is made at that
        // point.
        if (layout != null) {
            int lines = layout.getLineCount();
            // Wrapping onto more than one line and ellipsizing the first line both count as not
            // fitting.
            if (lines != 1 || layout.getEllipsisCount(0) > 0) {
                fragment.mProfitLabel.setVisibility(View.GONE);
                fragment.mProfit.setVisibility(View.GONE);
                fragment.mProfit.setTag(InstrumentHeaderOpenedPositionsFragment.PROFIT_HIDDEN);
            }
        }
    }
}
