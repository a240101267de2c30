/*
 * Holds the rectangle of one divider drawn on the chart, stored exactly as it was given.
 */
package com.zenredor.sirix.widgets.riskslippage;

import android.graphics.RectF;

/**
 * Represents a chart separator's internal structure.
 */
class ChartSeparator {
    private RectF bounds;

    public ChartSeparator(final RectF bounds) {
        this.bounds = bounds;
    }

    public RectF getBounds() {
        return bounds;
    }
}
