package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Stand-in for the chart library's series style (SeriesStyle, shortened to
 * org.achartengine.d.h): colour, line width and point marking of one series.
 */
public class SeriesStyle {
    private int color = Color.BLUE;
    private float lineWidth = 1;
    private float pointStrokeWidth = 1;
    private PointStyle pointStyle;
    private BasicStroke stroke = BasicStroke.SOLID;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public void setPointStrokeWidth(float pointStrokeWidth) {
        this.pointStrokeWidth = pointStrokeWidth;
    }

    /** The shape points are marked with, or null for none. */
    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setStroke(BasicStroke stroke) {
        // The stroke is stored but has no getter here, while AChartEngine's SimpleSeriesRenderer
        // also hands it back through getStroke.
        this.stroke = stroke;
    }

    /** Points are marked as outlines; nothing asks for filled ones. */
    public boolean isFillPoints() {
        return false;
    }
}
