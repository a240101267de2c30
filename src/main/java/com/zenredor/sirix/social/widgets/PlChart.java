/*
 * Draws a profit-and-loss line chart inside a RelativeLayout by building a new achartengine
 * GraphicalView on each drawChart call. drawChart works out a vertical padding from the series' Y
 * range and adds a flat reference line as the first series and the data as the second. It then
 * configures a ChartScale whose two series styles are added in that same order, and swaps the new
 * chart view in for any old one. init reads colors from theme attributes once, and sizes and texts
 * from resources. Static helpers compute and draw a rounded label with an arrow placed beside the
 * last plotted point, and PlChartHorizontalLineRenderer receives this view when the chart is
 * built.
 */
package com.zenredor.sirix.social.widgets;

import common.chart.data.SeriesValues;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.social.cardview.ChartData;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.chart.XYChart;
import org.achartengine.model.DataSet;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.ValueSeries;
import org.achartengine.renderer.SeriesStyle;

/**
 * Custom view that draws P&L chart graph from {@link com.zenredor.sirix.social.cardview.ChartData}.
 */
public class PlChart extends RelativeLayout {

    // --- constants ---

    private static final float ROUND_CORNER_RATIO = 0.5f;
    /**
     * Fraction of the X span by which the reference line runs past the last X value.
     */
    private static final float RIGHT_CHART_MARGIN = 0.1f;
    private static final float LABEL_MARGIN_RATIO = 0.8f;
    private static final float LABEL_ARROW_SIZE = 0.7f;
    private static final int LABEL_BG_ALPHA = 255;
    /**
     * Share of the Y span used as padding above and below the data.
     */
    private static final float CHART_MARGIN_FACTOR = 0.3f;
    /**
     * Y value of the reference line when the data range contains it.
     */
    private static final int ONE_HUNDRED_PERCENT_LINE = 1;
    /**
     * Offsets from the single value used for the Y axis when the series is flat.
     */
    private static final float DEFAULT_MINIMUM = -1.0f;
    private static final float DEFAULT_MAXIMUM = 1.0f;

    // --- members ---

    private int mChartLineColor;
    private int mChartBackgroundColor;
    int mChartLabelTextColor;
    private int mHorizontalLineColor;
    int mLabelUnderHorizontalLineTextColor;

    private float strokeWidth;
    float pointRadius;
    int chartLabelTextSize;

    private int horizontalLineStrokeWidth;
    float labelUnderHorizontalLineTextSize;
    float labelUnderHorizontalLineMarginLeftRight;
    float labelUnderHorizontalLineMarginTop;

    String horizontalLineLeftText;
    String horizontalLineRightText;


    // --- constructors ---

    public PlChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor takes its defaults from the plChartStyle theme attribute.
        init(context, attrs, R.attr.plChartStyle);
    }

    public PlChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    // --- public methods ---

    public void removeChart() {
        removeAllViews();
    }

    public void drawChart(ChartData chartData) {
        // The left text from the data replaces the resource default set in init, while the right
        // text keeps its resource value.
        horizontalLineLeftText = chartData.getHorizontalLineLeftText();

        final DataSet dataSet = new DataSet();

        ValueSeries chart = chartData.getSeries();

        double min = chart.getMinY();
        double max = chart.getMaxY();

        // For example, min 2 and max 5 give |5 − 2| × 0.3 = 0.9.
        final double yMargin = getYMargin(min, max);

        // The reference line is added first so that it pairs with the first style added in
        // configureRender, and the data pairs with the second.
        addHorizontalLine(min, max, chart.getMinX(), chart.getMaxX(), dataSet, yMargin);

        // Without an observed currency, only the reference line is plotted.
        if (!TextUtils.isEmpty(chartData.getObservedCurrency())) {
            dataSet.addSeries(chart);
        }

        org.achartengine.renderer.ChartScale renderer = initRender(min, max, yMargin);

        XYChart mChartView = initChart(dataSet, renderer, chartData.getObservedCurrency());

        GraphicalView mChart = new GraphicalView(getContext());
        mChart.setChart(mChartView);

        // Old views are removed just before adding, so repeated calls leave one chart child.
        removeAllViews();

        addView(mChart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    // --- private methods ---

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Values are read by index, so indexes 0 to 4 must follow the order of
        // StyleableAttrs.PlChartColorSet; each one falls back to white.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.PlChartColorSet, defStyleAttr, 0);

        try {
            mChartLineColor = ta.getColor(0, Color.WHITE);
            mChartBackgroundColor = ta.getColor(1, Color.WHITE);
            mChartLabelTextColor = ta.getColor(2, Color.WHITE);
            mHorizontalLineColor = ta.getColor(3, Color.WHITE);
            mLabelUnderHorizontalLineTextColor = ta.getColor(4, Color.WHITE);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            ta.recycle();
        }

        // getFloatValue keeps fractional pixels, while getIntValue uses getDimensionPixelSize,
        // which rounds to whole pixels.
        strokeWidth = getFloatValue(context, R.dimen.pl_chart_stroke_width);
        pointRadius = getFloatValue(context, R.dimen.pl_chart_point_radius);
        chartLabelTextSize = getIntValue(context, R.dimen.pl_chart_label_text_size);

        horizontalLineLeftText = getString(context, R.string.yearly_pl);
        horizontalLineRightText = getString(context, R.string.one_hundred_percents);
        horizontalLineStrokeWidth = getIntValue(context, R.dimen.pl_chart_percentage_line_stroke_width);
        labelUnderHorizontalLineTextSize = getFloatValue(context, R.dimen.pl_chart_percentage_line_text_size);
        labelUnderHorizontalLineMarginLeftRight = getFloatValue(context, R.dimen.pl_chart_percentage_line_text_margin_left_right);
        labelUnderHorizontalLineMarginTop = getFloatValue(context, R.dimen.pl_chart_percentage_line_text_margin_top);
    }

    private float getFloatValue(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    private int getIntValue(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    private String getString(Context context, int resId) {
        return context.getString(resId);
    }

    private org.achartengine.renderer.ChartScale initRender(double min, double max, double margin) {
        org.achartengine.renderer.ChartScale renderer = new org.achartengine.renderer.ChartScale();
        configureRender(renderer, min, max, margin);
        return renderer;
    }

    private XYChart initChart(DataSet chartDataSet, org.achartengine.renderer.ChartScale renderer, String observedCurrency) {
        return new PlChartHorizontalLineRenderer(this, chartDataSet, renderer, observedCurrency);
    }

    private double getYMargin(double min, double max) {
        // Padding is 30% of the difference between the absolute extremes; min −4 and max 1 give |1
        // − 4| × 0.3 = 0.9.
        final double yMargin = Math.abs((Math.abs(max) - Math.abs(min))) * CHART_MARGIN_FACTOR;
        return yMargin;
    }

    private void addHorizontalLine(double min, double max, double x, double maxX, DataSet dataSet, double yMargin) {
        double squareMetersYCoordinate = 0.0;
        // For a flat series, where min equals max, the line is left at Y 0.
        if (Double.compare(min, max) != 0) {
            squareMetersYCoordinate = getTheBoundedY(max, min, yMargin);
        }
        ValueSeries oneHundredPercentLine = new TimeSeries("line");
        final double x1 = x;
        // For example, X from 100 to 200 ends the line at (200 − 100) × 0.1 + 200 = 210.
        final double x2 = (maxX - x1) * RIGHT_CHART_MARGIN + maxX;
        oneHundredPercentLine.add(x1, squareMetersYCoordinate);
        oneHundredPercentLine.add(x2, squareMetersYCoordinate);
        dataSet.addSeries(oneHundredPercentLine);
    }

    private double getTheBoundedY(double max, double min, double margin) {
        // The line stays at 1 when the data range contains 1. If every value is below 1, it moves
        // half the margin above max; if every value is above 1, half the margin below min. Either
        // way it stays within the padded axis. Min 0.2, max 0.8 and margin 0.18 give 0.89, under
        // the axis top of 0.98.
        double res = ONE_HUNDRED_PERCENT_LINE;
        if (max < ONE_HUNDRED_PERCENT_LINE) {
            res = max + margin / 2;
        } else if (min > ONE_HUNDRED_PERCENT_LINE) {
            res = min - margin / 2;
        }
        return res;
    }

    final int getBiggestHeightOfTwoTexts(Paint paint, String first, String second) {
        final Rect firstRect = getTextRect(paint, first);
        final Rect secondRect = getTextRect(paint, second);

        // Heights come from tight glyph bounds, so they depend on the characters in each string as
        // well as the text size.
        return firstRect.height() > secondRect.height() ? firstRect.height() : secondRect.height();
    }

    private static Rect getTextRect(Paint paint, String text) {
        final Rect mBounds = new Rect();
        // getTextBounds fills the tight pixel box of the glyphs at the paint's current settings.
        paint.getTextBounds(text, 0, text.length(), mBounds);
        return mBounds;
    }

    private SeriesStyle initXYSeriesRendererForHorizontalLine() {
        SeriesStyle renderer = new SeriesStyle();
        renderer.setColor(mHorizontalLineColor);
        renderer.setLineWidth(horizontalLineStrokeWidth);
        return renderer;
    }

    private SeriesStyle initXYSeriesRendererForChart() {
        SeriesStyle renderer = new SeriesStyle();
        renderer.setColor(mChartLineColor);
        renderer.setPointStyle(PointStyle.CIRCLE);
        renderer.setPointStrokeWidth(strokeWidth);
        renderer.setLineWidth(strokeWidth);
        return renderer;
    }

    private void setRenderMargins(org.achartengine.renderer.ChartScale renderer, int left, int top, int right, int bottom) {
        renderer.setMargins(new int[]{left, top, right, bottom});
    }

    private void enableZoom(org.achartengine.renderer.ChartScale renderer, boolean enable) {
        renderer.setZoomEnabled(enable);
        // Sets both the general zoom flag and the separate X and Y flags.
        renderer.setZoomEnabled(enable, enable);
    }

    private void configureRender(org.achartengine.renderer.ChartScale renderer, double min, double max, double margin) {
        renderer.setShowAxes(false);
        renderer.setShowLegend(false);
        enableZoom(renderer, false);
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(mChartBackgroundColor);

        renderer.setInScroll(true);
        renderer.setShowLabels(false);

        // When min equals max the padded range would collapse to a single point, so a range from
        // the value - 1 to the value + 1 is used instead.
        if (Double.compare(min, max) != 0) {
            // For example, min 2, max 5 and margin 0.9 give an axis from 1.1 to 5.9.
            renderer.setYAxisMin(min - margin);
            renderer.setYAxisMax(max + margin);
        } else {
            renderer.setYAxisMin(min + DEFAULT_MINIMUM);
            renderer.setYAxisMax(max + DEFAULT_MAXIMUM);
        }

        // Zero margins let the plot fill the whole view.
        setRenderMargins(renderer, 0, 0, 0, 0);

        // Styles pair with series by index, so this order must match the order in which drawChart
        // adds series.
        renderer.addSeriesStyle(initXYSeriesRendererForHorizontalLine());
        renderer.addSeriesStyle(initXYSeriesRendererForChart());
    }

    final void drawRightTextUnderHorizontalLine(Canvas canvas, Paint paint, String text, int y, float marginRight, float marginTop) {
        final Rect textRect = getTextRect(paint, text);
        // Right-aligns the text: x is the view width minus the right margin minus the text width,
        // and the baseline sits marginTop below y.
        canvas.drawText(text, getWidth() - marginRight - textRect.width(), y + marginTop, paint);
    }

    final void drawLeftTextUnderHorizontalLine(Canvas canvas, Paint paint, String text, int y, float marginLeft, float marginTop) {
        canvas.drawText(text, marginLeft, y + marginTop, paint);
    }

    /**
     * Sizes a box from the label's text bounds, then draws it as a fill, an opaque outline and
     * centered text. Margin and arrow scale with text height: height 20 with ratios 0.8 and 0.7
     * gives margin 16 and arrow 14. The box's right edge lands on pX and its top on pY + arrow, so
     * the arrow tip drawn by createPath is exactly at pY.
     */
    static void drawPointerLabel(Canvas canvas, float pX, float pY,
                                 String label, Paint bgPaint, Paint textPaint,
                                 PointerDirection direction, int bgAlpha,
                                 float DEFAULT_MARGIN_RATIO, float DEFAULT_ARROW_SIZE,
                                 float DEFAULT_ROUND_CORNER_RATIO) {
        Rect rect = getTextRect(textPaint, label);

        int lHeight = rect.height();
        int lWidth = rect.width();

        float margin = DEFAULT_MARGIN_RATIO * lHeight;
        float arrow = DEFAULT_ARROW_SIZE * lHeight;

        float x1 = pX - (lWidth + margin);
        float y1 = pY + (lHeight + arrow + margin);

        float rectLt = x1 - margin;
        float rectTp = y1 - lHeight - margin;
        float rectRt = x1 + lWidth + margin;
        float rectBt = y1 + margin;
        // A ratio of 0.5 makes the radius half the box height, which gives fully rounded ends.
        float rectCornerRadius = DEFAULT_ROUND_CORNER_RATIO * (lHeight + 2 * margin);

        Path path = createPath(direction, rectLt, rectTp, rectRt, rectBt,
                rectCornerRadius, arrow);

        // The fill goes first because both steps reuse bgPaint. The outline then switches it to
        // STROKE with alpha 255, and the caller's paint is left that way.
        drawLabelBackground(bgPaint, canvas, path, bgAlpha);
        drawLabelOutline(bgPaint, canvas, path);
        // The last argument works out to pY (y1 minus height, margin and arrow), the line around
        // which a downward label is mirrored.
        drawLabelText(canvas, textPaint, label, direction, rectLt, rectTp, rectRt,
                rectBt, lHeight, lWidth, y1 - lHeight - margin - arrow);
    }

    private static void drawLabelBackground(Paint bgPaint, Canvas canvas, Path path, int ARGB) {
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAlpha(ARGB);
        canvas.drawPath(path, bgPaint);
    }

    private static void drawLabelOutline(Paint pLabel, Canvas canvas, Path path) {
        pLabel.setStyle(Paint.Style.STROKE);
        pLabel.setAlpha(255);
        canvas.drawPath(path, pLabel);
    }

    private static void drawLabelText(Canvas canvas,
                                      Paint pLabel,
                                      String label,
                                      PointerDirection direction,
                                      float rl,
                                      float rt,
                                      float rr,
                                      float rb,
                                      int tHeight,
                                      int tWidth,
                                      float x1) {
        // Centers the text horizontally. Vertically, UP places the baseline half the spare height
        // below the top: rt 0, rb 52 and height 20 give 36, while the other branch gives 16 before
        // mirroring.
        float labelXft = (rr + rl - tWidth) / 2;
        float labelYft;
        if (direction == PointerDirection.UP) {
            labelYft = (rb - rt + tHeight) / 2 + rt;
        } else {
            labelYft = rb - (rb - rt + tHeight) / 2;
        }
        // For a downward pointer the baseline is mirrored around x1, which holds pY.
        labelYft = getY(x1, labelYft, direction);
        canvas.drawText(label, labelXft, labelYft, pLabel);
    }

    // For a downward pointer the y coordinate is mirrored around pY.
    private static float getY(float pY, float margin, PointerDirection direction) {
        return direction == PointerDirection.UP ? margin : 2 * pY - margin;
    }

    private static Path createPath(PointerDirection direction, float rl, float rt, float rr, float rb,
                                   float rCorner, float arrow) {
        // Traces a rounded box whose top-right corner rises to a point. The path arcs round the
        // right end, runs along the bottom edge, takes a half circle round the left end, returns
        // along the top and climbs to the tip before closing. For DOWN, getY mirrors each y around
        // top − arrow and getAngle negates the arc angles, which flips the shape vertically.
        Path path = new Path();
        RectF rect = new RectF(rl, rt, rr, rb);
        final float left = rr - rCorner;
        final float top = rt;
        final float bottom = rb;

        float y1 = getY(top - arrow, bottom, direction);
        float y2 = getY(top - arrow, bottom, direction);
        float bottomT = getY(top - arrow, top, direction);
        float bottomTt = getY(top - arrow, top, direction);

        path.moveTo(left + rCorner, bottomTt);

        // getValue swaps the oval's top and bottom for DOWN, so the mirrored RectF keeps top above
        // bottom.
        rect.set(left - rCorner, getValue(bottomTt, y2, direction), left + rCorner,
                getValue(y2, bottomTt, direction));

        path.arcTo(rect, 0, getAngle(90f, direction));

        final float right = rl + rCorner;

        path.lineTo(right, y1);

        rect.set(right - rCorner, getValue(bottomT, y1, direction), right + rCorner,
                getValue(y1, bottomT, direction));

        path.arcTo(rect, getAngle(-270f, direction), getAngle(180f, direction));

        path.lineTo(rr - rCorner, bottomTt);

        // The arrow tip at top − arrow equals the pY passed to drawPointerLabel.
        path.lineTo(rr, top - arrow);

        path.close();

        return path;
    }

    private static float getAngle(float angle, PointerDirection direction) {
        return direction == PointerDirection.UP ? angle : -angle;
    }

    private static float getValue(float yT, float yB, PointerDirection direction) {
        return direction == PointerDirection.UP ? yT : yB;
    }

    /**
     * Treats the series as flat x,y pairs, so its last four values are the last two points, and
     * the series must hold at least four values. The label is offset by labelHeight from the last
     * point along the direction of the final segment. For example, points (0,0) then (3,4) with
     * height 10 give ratio 0.6 and an offset of (6, 8), returning (9, 12).
     */
    static PointerPosition getPointer(float labelHeight, SeriesValues series) {
        int lastPointIndex = series.size();
        float penultimatePointX = series.get(lastPointIndex - 4);
        float penultimatePointY = series.get(lastPointIndex - 3);
        PointerPosition penultimatePoint = new PointerPosition(penultimatePointX, penultimatePointY);

        float lastPointX = series.get(lastPointIndex - 2);
        float lastPointY = series.get(lastPointIndex - 1);
        PointerPosition lastPoint = new PointerPosition(lastPointX, lastPointY);

        float x = lastPoint.pointerX - penultimatePoint.pointerX;
        float y = lastPoint.pointerY - penultimatePoint.pointerY;
        // Two identical points give 0 divided by 0, which is NaN. Double.compare ranks NaN above
        // 1.0, so the else branch uses 1.0 and the offset becomes (labelHeight, 0).
        double ratio = x / Math.sqrt(x * x + y * y);

        final double hpBISECTRARY;
        // Clamps to [−1, 1] so that rounding cannot push acos outside its domain.
        if (Double.compare(ratio, 1.0) <= 0) {
            if (Double.compare(ratio, -1.0) >= 0) {
                hpBISECTRARY = ratio;
            } else {
                hpBISECTRARY = -1.0;
            }
        } else {
            hpBISECTRARY = 1.0;
        }
        final double alpha = Math.acos(hpBISECTRARY);

        float pX = Double.valueOf(labelHeight * Math.cos(alpha)).floatValue();
        float pY = Double.valueOf(labelHeight * Math.sin(alpha)).floatValue();

        float x1 = lastPoint.pointerX + pX;
        // acos gives an angle from 0 to π, so its sine is never negative; signum(y) restores the
        // vertical direction and is 0 for a horizontal final segment.
        float y1 = lastPoint.pointerY + pY * Math.signum(y);

        return new PointerPosition(x1, y1);
    }
}
