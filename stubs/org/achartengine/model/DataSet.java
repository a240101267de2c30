package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's data set (DataSet, shortened to org.achartengine.c.d): the
 * series a chart draws, in drawing order.
 */
public class DataSet {
    private final List<ValueSeries> series = new ArrayList<>();

    public void addSeries(ValueSeries s) {
        series.add(s);
    }

    public void clear() {
        series.clear();
    }

    public int getSeriesCount() {
        return series.size();
    }

    public ValueSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
