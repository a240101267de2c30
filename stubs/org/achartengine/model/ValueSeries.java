package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's XY series (ValueSeries, shortened to org.achartengine.c.e):
 * points in ascending X, each with one or more Y values; the last one is the point's Y.
 */
public class ValueSeries {
    private final String title;
    private final List<Double> xs = new ArrayList<>();
    private final List<double[]> ys = new ArrayList<>();

    public ValueSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void add(double x, double y) {
        add(x, new double[]{y});
    }

    /**
     * Points are appended in call order, so X stays ascending only if callers add them that way;
     * AChartEngine's XYSeries keeps its points ordered by X whatever order they are added in.
     */
    protected void add(double x, double[] values) {
        xs.add(x);
        ys.add(values);
    }

    protected void set(int index, double[] values) {
        ys.set(index, values);
    }

    public void clear() {
        xs.clear();
        ys.clear();
    }

    public int getItemCount() {
        return xs.size();
    }

    public double getX(int index) {
        return xs.get(index);
    }

    public double getY(int index) {
        double[] values = ys.get(index);
        return values[values.length - 1];
    }

    /** All Y values of the point at index (the chart draws each of them). */
    public double[] getValues(int index) {
        return ys.get(index);
    }

    public double getMinX() {
        return bound(true, false);
    }

    public double getMaxX() {
        return bound(true, true);
    }

    public double getMinY() {
        return bound(false, false);
    }

    public double getMaxY() {
        return bound(false, true);
    }

    /** Smallest or largest X or Y; infinite the other way when the series is empty. */
    private double bound(boolean ofX, boolean max) {
        double b = max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        for (int i = 0; i < xs.size(); i++) {
            for (double v : ofX ? new double[]{xs.get(i)} : ys.get(i)) {
                b = max ? Math.max(b, v) : Math.min(b, v);
            }
        }
        return b;
    }
}
