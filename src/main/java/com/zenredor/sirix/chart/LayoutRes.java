/*
 * Re-exports the chart's OHLC popup layout id from the app's R.
 */
package com.zenredor.sirix.chart;

import com.hxfx.mobile.R;

/**
 * Layout ids inflated by the chart, from the app's R.
 */
public final class LayoutRes {
    public static final int v_chart_ohlc_popup = R.layout.v_chart_ohlc_popup;
}
