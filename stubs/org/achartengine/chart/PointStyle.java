package org.achartengine.chart;

/**
 * Stand-in for the chart library's point shape (shortened to org.achartengine.a.j): how a line
 * chart marks its points.
 */
public enum PointStyle {
    /**
     * achartengine's PointStyle also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
     */
    CIRCLE
}
