package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import common.chart.data.SeriesValues;
import org.achartengine.model.DataSet;
import org.achartengine.model.ValueSeries;
import org.achartengine.renderer.ChartScale;
import org.achartengine.renderer.Orientation;
import org.achartengine.renderer.SeriesStyle;

/**
 * Stand-in for the chart library's line chart (shortened to org.achartengine.a.h): joins each
 * series' points with a solid line in its style, then marks the points as the style says.
 */
public class LineChart extends XYChart {

    public LineChart(DataSet dataSet, ChartScale chartSettings) {
        super(dataSet, chartSettings);
    }

    @Override
    protected void drawSeries(ValueSeries series, Canvas canvas, Paint paint, SeriesValues points, SeriesStyle style,
                              float yAxisValue, int seriesIndex, Orientation orientation, int startIndex) {
        Path path = new Path();
        for (int i = 0; i + 1 < points.size(); i += 2) {
            if (i == 0) {
                path.moveTo(points.get(i), points.get(i + 1));
            } else {
                path.lineTo(points.get(i), points.get(i + 1));
            }
        }
        paint.setColor(style.getColor());
        paint.setStrokeWidth(style.getLineWidth());
        // This stub always draws the line solid, with nothing filled beside it; achartengine's
        // LineChart also applies the series renderer's stroke and fill-outside-line settings.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        super.drawSeries(series, canvas, paint, points, style, yAxisValue, seriesIndex, orientation, startIndex);
    }

    /** Marks each point with the style's shape, of the chart's point size. */
    @Override
    protected void drawSeries(Canvas canvas, Paint paint, SeriesValues points, SeriesStyle style, float yAxisValue,
                              int seriesIndex, int startIndex) {
        if (style.getPointStyle() != PointStyle.CIRCLE) {
            return;
        }
        paint.setColor(style.getColor());
        paint.setStyle(style.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(style.getPointStrokeWidth());
        for (int i = 0; i + 1 < points.size(); i += 2) {
            canvas.drawCircle(points.get(i), points.get(i + 1), chartSettings.getPointSize(), paint);
        }
    }
}
