/*
 * Line-chart renderer that adds text and pointer marks on top of the base line drawing. In the
 * overload that takes a ValueSeries, series 0 gets a left and a right text placed from its second
 * value. Later series with at least four values have their last value rewritten in place before
 * the base class draws them. The other overload draws a circle at the position PlChart.getPointer
 * computes for each later series, plus an optional label next to it. All sizes, colors, texts and
 * margins are read from the owning PlChart.
 */
package com.zenredor.sirix.social.widgets;

import common.chart.data.SeriesValues;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import org.achartengine.chart.LineChart;
import org.achartengine.model.DataSet;
import org.achartengine.model.ValueSeries;
import org.achartengine.renderer.ChartScale;
import org.achartengine.renderer.Orientation;

class PlChartHorizontalLineRenderer extends LineChart {

	/**
	 * Owning chart; every style value, text and margin used while drawing is read from it on each
	 * call.
	 */
	final PlChart chart;
	/**
	 * Pointer label text; null or empty skips the label but the circle is still drawn.
	 */
	final String label;
	
	PlChartHorizontalLineRenderer(PlChart parent, DataSet dataset, ChartScale renderer, String label) {
		super(dataset, renderer);
		chart = parent;
		this.label = label;
	}

	private Paint createTextPaint (float textSize, int color) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(color);
        return paint;
    }

	/**
	 * Both texts share one vertical position, the line offset plus the top margin (offset 200 and
	 * margin 12 give 212), and the same horizontal margin is used on both sides.
	 */
	private void drawUnderlineLabels(Canvas canvas, Paint paint, String leftText, String rightText, SeriesValues points, int textHeight, float horizontalMargin, float verticalMargin) {
		float leftMargin = horizontalMargin;
		float rightMargin = horizontalMargin;
		float offset = getLineOffset(points);
		float labelTop = verticalMargin;
		chart.drawLeftTextUnderHorizontalLine(canvas, paint, leftText, textHeight, leftMargin, offset + labelTop);
		chart.drawRightTextUnderHorizontalLine(canvas, paint, rightText, textHeight, rightMargin, offset + labelTop);
	}

	/**
	 * Takes the second entry of points as the vertical offset for the texts.
	 */
	private float getLineOffset(SeriesValues points) {
		return points.get(1);
	}

	/**
	 * Reflects the last value through the pointer: with a last value of 100 and pointerY 80 it
	 * becomes 100 - 80 + 100 = 120. The pointer is computed before the removal, and the size of
	 * points is unchanged.
	 */
	private void alignLastPointer(SeriesValues points) {
  		PointerPosition lastPointer = PlChart.getPointer(chart.pointRadius, points);
  		float yMax = points.remove(points.size() - 1);
  		points.add(yMax - lastPointer.pointerY + yMax);
	}
	
	/**
	 * Fewer than four values means no pointer, so drawSeries then draws nothing for that series.
	 */
	PointerPosition findPointer(SeriesValues points) {
		if (points.size() < 4) {
			return null;
		} else {
			return PlChart.getPointer(chart.pointRadius, points);
		}
	}
	
	@Override
	protected void drawSeries(Canvas canvas, Paint paint, SeriesValues points, org.achartengine.renderer.SeriesStyle renderer, float yAxisValue, int seriesIndex, int screenR) {
		
		// Nothing is drawn unless getDataSet() is non-null, and series 0 never gets a pointer here.
		if (getDataSet() != null) {

			if (seriesIndex > 0) {

				// The style goes onto the shared paint before the pointer check, so it stays
				// applied even when no pointer is found.
				applySeriesStyle(paint, renderer);

				PointerPosition pointer = findPointer(points);

				if (pointer != null) {

					canvas.drawCircle(pointer.pointerX, pointer.pointerY, chart.pointRadius, paint);

					// draw label
					Paint textPaint = new Paint();
					// A separate Paint holds the text style, so the series color and stroke set on
					// paint do not carry into the label text.
					applyLabelStyle(textPaint);

					// Canvas y grows downward, so a pointer below mid-height gets DOWN and one
					// above it gets UP.
					PointerDirection direction = pointer.pointerY > (chart.getHeight() / 2)? PointerDirection.DOWN : PointerDirection.UP;

					if (!TextUtils.isEmpty(label)) {
						int alpha = 255;
						float paddingH = 0.8f;
						float paddingV = 0.7f;
						float strokeMultiplier = 0.5f;
						// The label anchor is moved 1.5 radii from the circle center, added for UP
						// and subtracted for DOWN: with radius 8 that is y + 12 or y - 12. An
						// alpha of 255 is fully opaque.
						PlChart.drawPointerLabel(
								canvas,
								pointer.pointerX,
								pointer.pointerY + (direction == PointerDirection.UP ? 3.0f * chart.pointRadius / 2.0f : -3.0f * chart.pointRadius / 2.0f),
								label,
								paint,
								textPaint,
								direction,
								alpha,
								paddingH,
								paddingV,
								strokeMultiplier);
					}
				}
			}
		}
	}
	
	void applyLabelStyle(Paint textPaint) {
		textPaint.setColor(chart.mChartLabelTextColor);
		textPaint.setTextSize(chart.chartLabelTextSize);
	}
	
	void applySeriesStyle(Paint paint, org.achartengine.renderer.SeriesStyle renderer) {
		paint.setColor(renderer.getColor());
		// Only the stroke branch sets the line width, so a filled point keeps whatever width the
		// paint already had.
		if (renderer.isFillPoints()) {
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStrokeWidth(renderer.getLineWidth());
			paint.setStyle(Paint.Style.STROKE);
		}
	}

	@Override
	protected void drawSeries(ValueSeries series, Canvas canvas, Paint paint, SeriesValues points, org.achartengine.renderer.SeriesStyle seriesRenderer, float yAxisValue, int seriesIndex, Orientation xyChart, int start) {
		// draw underline labels
		if (seriesIndex == 0) {
			Paint textPaint = createTextPaint(chart.labelUnderHorizontalLineTextSize, chart.mLabelUnderHorizontalLineTextColor);
			int textHeight = chart.getBiggestHeightOfTwoTexts(textPaint, chart.horizontalLineLeftText, chart.horizontalLineRightText);
			drawUnderlineLabels(
					canvas,
					textPaint,
					chart.horizontalLineLeftText,
					chart.horizontalLineRightText,
					points,
					textHeight,
					chart.labelUnderHorizontalLineMarginLeftRight,
					chart.labelUnderHorizontalLineMarginTop);
		} else if (seriesIndex > 0) {
			// Uses the same four-value floor as findPointer; with fewer values the series is drawn
			// as given.
			if (points.size() >= 4) {
				alignLastPointer(points);
			}
		}


		// Runs for every series after any in-place change, so the base class draws the rewritten
		// last value.
		super.drawSeries(series, canvas, paint, points, seriesRenderer, yAxisValue, seriesIndex, xyChart, start);
	}

}
