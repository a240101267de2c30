/*
 * Collects the layout ids the widgets inflate, copied from R.layout when the class loads.
 */
package com.zenredor.sirix.widgets;

import com.hxfx.mobile.R;

/**
 * Layout ids inflated by the widgets, from the app's R.
 */
public final class LayoutRes {
    public static final int popup_dialog = R.layout.popup_dialog;
    public static final int risk_level_view = R.layout.risk_level_view;
}
