package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import common.chart.data.SeriesValues;
import org.achartengine.model.DataSet;
import org.achartengine.model.ValueSeries;
import org.achartengine.renderer.ChartScale;
import org.achartengine.renderer.Orientation;
import org.achartengine.renderer.SeriesStyle;

/**
 * Stand-in for the chart library's XY chart (shortened to org.achartengine.a.o): fits a plot area
 * into the ChartScale's margins, takes the axis ranges set there (or the data's), draws
 * background, X labels, grid and axes, hands each series its visible points in screen
 * coordinates to drawSeries, then draws the Y labels, the legend and the pointer layer.
 */
public abstract class XYChart {
    protected DataSet dataSet;
    protected ChartScale chartSettings;
    // Plot area and ranges of the last draw.
    private int left;
    private int bottom;
    private double minX;
    private double maxX = 1;
    private double minY;
    private double maxY = 1;
    private double xPixelsPerUnit;
    private double yPixelsPerUnit;

    protected XYChart() {
    }

    protected XYChart(DataSet dataSet, ChartScale chartSettings) {
        this.dataSet = dataSet;
        this.chartSettings = chartSettings;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public ChartScale getChartScale() {
        return chartSettings;
    }

    /** The X range now set in the ChartScale, or else the last one drawn. */
    public double[] getXRange() {
        double min = chartSettings.getXAxisMin();
        double max = chartSettings.getXAxisMax();
        return new double[]{Double.isNaN(min) ? minX : min, Double.isNaN(max) ? maxX : max};
    }

    /** Pixels per X unit in the last draw (0 before the first). */
    protected double getXPixelsPerUnit() {
        return xPixelsPerUnit;
    }

    /** Screen point of the chart point {x, y}, as last drawn. */
    public double[] toScreenPoint(double[] point) {
        return new double[]{left + (point[0] - minX) * xPixelsPerUnit, bottom - (point[1] - minY) * yPixelsPerUnit};
    }

    /** Chart point {x, y} at a screen point, as last drawn. */
    public double[] toRealPoint(float screenX, float screenY) {
        return new double[]{minX + (screenX - left) / xPixelsPerUnit, minY + (bottom - screenY) / yPixelsPerUnit};
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        ChartScale s = chartSettings;
        int[] margins = s.getMargins();
        left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        bottom = y + height - margins[2];
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(s.getMarginsColor());
        canvas.drawRect(x, y, x + width, y + height, paint);
        if (s.isApplyBackgroundColor()) {
            paint.setColor(s.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }
        double dataMinX = Double.POSITIVE_INFINITY;
        double dataMaxX = Double.NEGATIVE_INFINITY;
        double dataMinY = Double.POSITIVE_INFINITY;
        double dataMaxY = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < dataSet.getSeriesCount(); i++) {
            ValueSeries series = dataSet.getSeriesAt(i);
            dataMinX = Math.min(dataMinX, series.getMinX());
            dataMaxX = Math.max(dataMaxX, series.getMaxX());
            dataMinY = Math.min(dataMinY, series.getMinY());
            dataMaxY = Math.max(dataMaxY, series.getMaxY());
        }
        minX = pick(s.getXAxisMin(), dataMinX, 0);
        maxX = pick(s.getXAxisMax(), dataMaxX, minX + 1);
        minY = pick(s.getYAxisMin(), dataMinY, 0);
        maxY = pick(s.getYAxisMax(), dataMaxY, minY + 1);
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        xPixelsPerUnit = (right - left) / (maxX - minX);
        yPixelsPerUnit = (bottom - top) / (maxY - minY);

        paint.setTextSize(s.getLabelsTextSize());
        // This stub lays out and labels only Y scale 0, whereas achartengine's XYChart gives each
        // of the renderer's scales its own range, labels and axis.
        List<Double> yTicks = niceTicks(minY, maxY, s.getYLabels());
        Double[] yLines = new Double[yTicks.size()];
        for (int i = 0; i < yLines.length; i++) {
            yLines[i] = bottom - (yTicks.get(i) - minY) * yPixelsPerUnit;
        }
        paint.setTextAlign(s.getXLabelsAlign());
        drawTickMarks(computeTicks(minX, maxX, s.getXLabels()), yLines, canvas, paint, left, top, bottom,
                xPixelsPerUnit, minX, maxX);
        paint.setTextAlign(Paint.Align.LEFT);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        float yAxisValue = (float) Math.max(top, Math.min(bottom, bottom + minY * yPixelsPerUnit));
        for (int i = 0; i < dataSet.getSeriesCount(); i++) {
            ValueSeries series = dataSet.getSeriesAt(i);
            // The visible points plus one beyond each side, so lines run to the edges.
            int n = series.getItemCount();
            int start = 0;
            int end = n - 1;
            while (start < n - 1 && series.getX(start + 1) < minX) {
                start++;
            }
            while (end > start && series.getX(end - 1) > maxX) {
                end--;
            }
            SeriesValues points = new SeriesValues();
            for (int j = start; j <= end; j++) {
                float screenX = (float) (left + (series.getX(j) - minX) * xPixelsPerUnit);
                for (double v : series.getValues(j)) {
                    points.add(screenX);
                    points.add((float) (bottom - (v - minY) * yPixelsPerUnit));
                }
            }
            // The orientation is only passed on, and the chart is always drawn horizontally;
            // achartengine's XYChart rotates the canvas for a vertical orientation.
            drawSeries(series, canvas, paint, points, s.getSeriesStyleAt(i), yAxisValue, i, s.getOrientation(), start);
        }
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setPathEffect(null);

        paint.setTextSize(s.getLabelsTextSize());
        drawLabels(Collections.singletonMap(0, yTicks), canvas, paint, 1, left, right, bottom,
                new double[]{yPixelsPerUnit}, new double[]{minY});
        // The legend here is only the series titles in the labels colour; achartengine draws each
        // title beside a marker in its series' colour.
        if (s.isShowLegend()) {
            paint.setTextSize(s.getLegendTextSize());
            paint.setColor(s.getLabelsColor());
            float legendX = left;
            for (int i = 0; i < dataSet.getSeriesCount(); i++) {
                String title = dataSet.getSeriesAt(i).getTitle();
                canvas.drawText(title, legendX, y + height - paint.getTextSize() / 2, paint);
                legendX += paint.measureText(title) + paint.getTextSize();
            }
        }
        drawPointerLayer(canvas, right, bottom);
    }

    /** The set value if finite, else the data's if finite, else the fallback. */
    private static double pick(double set, double data, double fallback) {
        return isFinite(set) ? set : isFinite(data) ? data : fallback;
    }

    private static boolean isFinite(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v);
    }

    /** Up to about count round values (steps of 1, 2 or 5 times a power of ten) from start to end. */
    static List<Double> niceTicks(double start, double end, int count) {
        List<Double> ticks = new ArrayList<>();
        if (!(end > start) || count <= 0) {
            return ticks;
        }
        double raw = (end - start) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double step = (r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1) * magnitude;
        for (long k = (long) Math.ceil(start / step); k * step <= end; k++) {
            ticks.add(k * step);
        }
        return ticks;
    }

    static String format(double value) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(4);
        return format.format(value);
    }

    /** Values where the X labels go. */
    protected List<Double> computeTicks(double start, double end, int count) {
        return niceTicks(start, end, count);
    }

    /**
     * Draws the X labels (with tick marks) below the plot area and the vertical grid, then the
     * horizontal grid at the screen Ys yLines and the axes through drawAxis.
     */
    protected void drawTickMarks(List<Double> xLabels, Double[] yLines, Canvas canvas, Paint paint,
                                 int left, int top, int bottom, double xPixelsPerUnit, double minX, double maxX) {
        ChartScale s = chartSettings;
        for (Double x : xLabels) {
            float screenX = (float) (left + xPixelsPerUnit * (x - minX));
            if (s.isShowLabels()) {
                paint.setColor(s.getXLabelsColor());
                if (s.isShowTickMarks()) {
                    canvas.drawLine(screenX, bottom, screenX, bottom + s.getLabelsTextSize() / 3, paint);
                }
                drawText(canvas, format(x), screenX,
                        bottom + s.getLabelsTextSize() * 4 / 3 + s.getXLabelsPadding(), paint, s.getXLabelsAngle());
            }
            if (s.isShowGridX()) {
                paint.setColor(s.getGridColor(0));
                canvas.drawLine(screenX, bottom, screenX, top, paint);
            }
        }
        drawAxis(yLines, canvas, paint, true, left, top, bottom, xPixelsPerUnit, minX, maxX);
    }

    /**
     * Draws the horizontal grid lines at the screen Ys yLines, and if axes is set (and the
     * ChartScale shows axes) the X axis and the Y axis on the side of the Y labels.
     */
    protected void drawAxis(Double[] yLines, Canvas canvas, Paint paint, boolean axes, int left, int top,
                            int bottom, double xPixelsPerUnit, double minX, double maxX) {
        ChartScale s = chartSettings;
        float right = (float) (left + (maxX - minX) * xPixelsPerUnit);
        if (s.isShowGridY()) {
            paint.setColor(s.getGridColor(0));
            for (Double y : yLines) {
                canvas.drawLine(left, y.floatValue(), right, y.floatValue(), paint);
            }
        }
        if (axes && s.isShowAxes()) {
            paint.setColor(s.getAxesColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
            float axisX = s.getYLabelsAlign(0) == Paint.Align.LEFT ? left : right;
            canvas.drawLine(axisX, top, axisX, bottom, paint);
        }
    }

    /**
     * Draws the Y labels of each of the length scales beside the plot area, and leaves the paint's
     * text alignment LEFT.
     */
    protected void drawLabels(Map<Integer, List<Double>> allYLabels, Canvas canvas, Paint paint, int length, int left,
                              int right, int bottom, double[] yPixelsPerUnit, double[] minYs) {
        ChartScale s = chartSettings;
        for (int i = 0; i < length && s.isShowLabels(); i++) {
            boolean atLeft = s.getYLabelsAlign(i) == Paint.Align.LEFT;
            paint.setTextAlign(atLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            paint.setColor(s.getYLabelsColor(i));
            float x = atLeft ? left - s.getYLabelsPadding() : right + s.getYLabelsPadding();
            NumberFormat f = s.getYLabelFormat(i);
            for (double v : allYLabels.get(i)) {
                float y = (float) (bottom - (v - minYs[i]) * yPixelsPerUnit[i]) - s.getYLabelsVerticalPadding();
                drawText(canvas, f != null ? f.format(v) : format(v), x, y + paint.getTextSize() / 3, paint,
                        s.getYLabelsAngle());
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** Draws text at (x, y), turned by angle degrees about that point. */
    protected void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /** Draws over the finished chart; width and height are the plot area's right and bottom. Nothing here. */
    protected void drawPointerLayer(Canvas canvas, int width, int height) {
    }

    /** Draws one series; the default hands it to the per-points drawSeries. */
    protected void drawSeries(ValueSeries series, Canvas canvas, Paint paint, SeriesValues points, SeriesStyle style,
                              float yAxisValue, int seriesIndex, Orientation orientation, int startIndex) {
        drawSeries(canvas, paint, points, style, yAxisValue, seriesIndex, startIndex);
    }

    /**
     * Draws the points of series seriesIndex, x,y screen pairs (one pair per Y value of each item),
     * the first from item startIndex; yAxisValue is the screen Y of value 0, kept in the plot area.
     */
    protected abstract void drawSeries(Canvas canvas, Paint paint, SeriesValues points, SeriesStyle style,
                                       float yAxisValue, int seriesIndex, int startIndex);
}
