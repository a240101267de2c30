package org.achartengine.indicator;

import android.graphics.RectF;

/**
 * Holds a drawable rectangle and the value range it covers.
 */
public class PlotArea {

    private double maxValue;                // Max value defined on the plot area
    private double minValue;                // Min value defined on the plot area
    private RectF bounds;                   // Drawable rectangle

    /**
     * Create a drawable rectangle for the plot area.
     *
     * @param _bounds Bounds of the rectangle
     * @param _min    Min value
     * @param _max    Max value
     */
    public PlotArea(RectF _bounds, double _min, double _max) {
        // Keeps the given RectF itself, so later changes to it show through getBounds. Min and max
        // are stored as given, without ordering checks.
        bounds = _bounds;
        minValue = _min;
        maxValue = _max;
    }

    /**
     * The drawable bounds.
     *
     * @return The rectangle bounds.
     */
    public RectF getBounds() {
        return bounds;
    }

    /**
     * The minimum value of this element.
     *
     * @return The smallest value of this element.
     */
    public double getMinValue() {
        return minValue;
    }

    /**
     * The maximum value of this element.
     *
     * @return The biggest value of this element.
     */
    public double getMaxValue() {
        return maxValue;
    }
}
