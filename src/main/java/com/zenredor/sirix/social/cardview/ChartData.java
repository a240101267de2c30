/*
 * Immutable holder built once per chart; the getters return the constructor values unchanged, so
 * PlChart reads the series and both labels from one object.
 */
package com.zenredor.sirix.social.cardview;

import org.achartengine.model.ValueSeries;

/**
 * What a PlChart draws: the P&L series, the label at its last point and the period text under the
 * reference line.
 */
public class ChartData {

    private final String lastValue;
    private final String period;
    private final ValueSeries series;

    public ChartData(String lastValue, String period, ValueSeries series) {
        this.lastValue = lastValue;
        this.period = period;
        this.series = series;
    }

    /**
     * The left-hand text of the horizontal line is the period, the second constructor argument.
     */
    public String getHorizontalLineLeftText() {
        return period;
    }

    /**
     * The label of the last point; empty when there was no data, and PlChart then draws only the
     * reference line.
     */
    public String getObservedCurrency() {
        return lastValue;
    }

    public ValueSeries getSeries() {
        return series;
    }
}
