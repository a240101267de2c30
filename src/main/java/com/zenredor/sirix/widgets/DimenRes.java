/*
 * Collects the dimension ids the widgets read, each copied from the matching R.dimen entry when
 * the class loads.
 */
package com.zenredor.sirix.widgets;

import com.hxfx.mobile.R;

/**
 * Dimension ids read by the widgets, from the app's R.
 */
public final class DimenRes {
    public static final int order_tab_highlight_height = R.dimen.order_tab_highlight_height;
    public static final int risk_level_chart_height = R.dimen.risk_level_chart_height;
    public static final int risk_level_chart_separator_width = R.dimen.risk_level_chart_separator_width;
}
