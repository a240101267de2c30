package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.RangeListener;

/**
 * Stand-in for the chart library's chart settings (ChartScale, shortened to
 * org.achartengine.d.f): axis ranges (NaN = fitted to the data), pan and zoom switches and
 * limits, margins, colours, label counts and sizes, and the series styles. Every change of an
 * axis edge is told to the range listener. There is one Y scale, index 0, the only one the app
 * uses; the scale arguments name it.
 */
public class ChartScale {
    private double xMin = Double.NaN;
    private double xMax = Double.NaN;
    private double yMin = Double.NaN;
    private double yMax = Double.NaN;
    private double[] panLimits;
    private double minXRange;
    private double maxXRange;
    private double barSpacing;
    private int[] margins = {20, 40, 30, 20};
    private final List<SeriesStyle> styles = new ArrayList<>();
    private RangeListener rangeListener;
    private boolean panX = true;
    private boolean zoom = true;
    private boolean zoomX = true;
    private boolean applyBackgroundColor;
    private boolean showLabels = true;
    private boolean showAxes = true;
    private boolean showGridX;
    private boolean showGridY;
    private boolean showLegend;
    private boolean showTickMarks = true;
    private boolean inScroll;
    private int backgroundColor = Color.BLACK;
    private int marginsColor;
    private int axesColor = Color.LTGRAY;
    private int gridColor = Color.DKGRAY;
    private int labelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private NumberFormat yLabelFormat;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private float chartTitleTextSize = 15;
    private float axisTitleTextSize = 12;
    private float pointSize = 3;
    private float yLabelsPadding;
    private int xLabels = 5;
    private int yLabels = 5;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.LEFT;

    public double getXAxisMin() {
        return xMin;
    }

    public void setXAxisMin(double value) {
        xMin = value;
        if (rangeListener != null) {
            rangeListener.onXMinChanged(value, 0);
        }
    }

    public double getXAxisMax() {
        return xMax;
    }

    public void setXAxisMax(double value) {
        xMax = value;
        if (rangeListener != null) {
            rangeListener.onXMaxChanged(value, 0);
        }
    }

    public double getYAxisMin() {
        return yMin;
    }

    public void setYAxisMin(double value) {
        yMin = value;
        if (rangeListener != null) {
            rangeListener.onYMinChanged(value, 0);
        }
    }

    public double getYAxisMax() {
        return yMax;
    }

    public void setYAxisMax(double value) {
        yMax = value;
        if (rangeListener != null) {
            rangeListener.onYMaxChanged(value, 0);
        }
    }

    public void setRangeListener(RangeListener listener) {
        rangeListener = listener;
    }

    /** {minX, maxX, minY, maxY} that panning keeps the X range within; unlimited where min >= max. */
    public double[] getPanLimits() {
        return panLimits;
    }

    public void setPanLimits(double[] limits) {
        panLimits = limits;
    }

    /** Narrowest X range a pinch may zoom to; 0 for no limit. */
    public double getMinXRange() {
        return minXRange;
    }

    public void setMinXRange(double range) {
        minXRange = range;
    }

    /** Widest X range a pinch may zoom to; 0 for no limit. */
    public double getMaxXRange() {
        return maxXRange;
    }

    public void setMaxXRange(double range) {
        maxXRange = range;
    }

    /** Gap between bars, as a share of a bar's width. */
    public double getBarSpacing() {
        return barSpacing;
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    /** {top, left, bottom, right} in pixels around the plot area. */
    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void addSeriesStyle(SeriesStyle style) {
        styles.add(style);
    }

    /** The style of series index, or a default one if fewer styles were added. */
    public SeriesStyle getSeriesStyleAt(int index) {
        // An index past the added styles gives a fresh default style here, while AChartEngine's
        // getSeriesRendererAt reads its list directly and throws.
        return index < styles.size() ? styles.get(index) : new SeriesStyle();
    }

    public boolean isPanEnabled() {
        return panX;
    }

    /** Panning and pinching move the X range only, so y is not used. */
    public void setPanEnabled(boolean x, boolean y) {
        // AChartEngine's renderer stores the y switch as well and lets a drag move the Y range;
        // here y is dropped.
        panX = x;
    }

    public boolean isZoomXEnabled() {
        return zoom && zoomX;
    }

    public void setZoomEnabled(boolean enabled) {
        zoom = enabled;
    }

    /** As for panning, y is not used. */
    public void setZoomEnabled(boolean x, boolean y) {
        // AChartEngine's renderer also keeps a Y zoom switch; here only the X one is stored.
        zoomX = x;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getGridColor(int scale) {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getYLabelsColor(int scale) {
        return yLabelsColor;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    /** Format of the Y labels, or null for plain numbers. */
    public NumberFormat getYLabelFormat(int scale) {
        return yLabelFormat;
    }

    public void setYLabelFormat(NumberFormat format, int scale) {
        yLabelFormat = format;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    /** Kept for a chart title; the charts here have none. */
    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    /** Kept for axis titles; the charts here have none. */
    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    /** Radius of point marks. */
    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public float getYLabelsVerticalPadding() {
        return 0;
    }

    /**
     * The X label padding and both label angles are fixed at 0 here, while AChartEngine's renderer
     * returns whatever their setters stored, 0 until set.
     */
    public float getXLabelsPadding() {
        return 0;
    }

    public float getXLabelsAngle() {
        return 0;
    }

    public float getYLabelsAngle() {
        return 0;
    }

    /** Number of X labels to aim for. */
    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    /** LEFT puts the Y labels left of the plot area, any other alignment right of it. */
    public Paint.Align getYLabelsAlign(int scale) {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align, int scale) {
        yLabelsAlign = align;
    }

    public Orientation getOrientation() {
        // Fixed here, while AChartEngine's renderer returns what setOrientation stored, HORIZONTAL
        // until set.
        return Orientation.HORIZONTAL;
    }

    /** X values are plain numbers (candle indices, times), not laid out as calendar days. */
    public boolean isTimeAxis() {
        return false;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public boolean isShowAxes() {
        return showAxes;
    }

    public void setShowAxes(boolean show) {
        showAxes = show;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    public void setShowGridX(boolean show) {
        showGridX = show;
    }

    public boolean isShowGridY() {
        return showGridY;
    }

    public void setShowGridY(boolean show) {
        showGridY = show;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public boolean isShowTickMarks() {
        return showTickMarks;
    }

    public void setShowTickMarks(boolean show) {
        showTickMarks = show;
    }

    /** Whether the chart sits in a scrolling parent, which then gets the touches. */
    public boolean isInScroll() {
        return inScroll;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }
}
