package org.achartengine.model;

/**
 * Stand-in for the chart library's titled series over time (shortened to org.achartengine.c.f):
 * a ValueSeries whose X values are times in milliseconds.
 */
public class TimeSeries extends ValueSeries {
    /**
     * Times go in as plain milliseconds through the inherited add(double, double); AChartEngine's
     * TimeSeries also takes a Date.
     */
    public TimeSeries(String title) {
        super(title);
    }
}
