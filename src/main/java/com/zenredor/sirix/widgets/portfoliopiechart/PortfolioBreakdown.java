/*
 * Describes one chart slice entirely as strings. Only slices that report isDrawable are given a
 * sector; the rest are skipped when the chart is built.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.os.Parcelable;

/**
 * One slice of a portfolio pie chart: an instrument with its share of the portfolio and its P/L,
 * both as fraction strings ("0.25" is 25 %).
 */
public interface PortfolioBreakdown extends Parcelable {
    String getName();

    String getPercent();

    String getPlPercent();

    /**
     * False for a slice too small to draw (no share, or one that does not parse).
     */
    boolean isDrawable();
}
