package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import common.chart.data.SeriesValues;
import org.achartengine.model.DataSet;
import org.achartengine.renderer.ChartScale;

/**
 * Stand-in for the chart library's bar renderer that the app's
 * org.achartengine.indicator.PointerRenderer extends: an XY chart whose series are drawn as bars
 * centred on their X, the bars of several series side by side within one X unit.
 */
public abstract class BaseRenderer extends XYChart {

    /** Bar layout; DEFAULT, the only one, puts the bars of several series side by side. */
    public enum RenderConfig {
        DEFAULT
    }

    protected BaseRenderer() {
    }

    protected BaseRenderer(DataSet dataSet, ChartScale chartSettings, RenderConfig config) {
        // config is dropped, so bars always stand side by side; achartengine's BarChart type can
        // also stack them.
        super(dataSet, chartSettings);
    }

    /** Half of the share of one X unit that the bars at an X take. */
    protected float getRelativeWidth() {
        return 0.35f;
    }

    /** Half the width of one bar, in pixels, when seriesCount series share each X unit. */
    protected float computeBarWidth(SeriesValues points, int length, int seriesCount) {
        return (float) (getXPixelsPerUnit() * getRelativeWidth()
                / (seriesCount * (1 + chartSettings.getBarSpacing())));
    }

    /** Fills (or strokes, as the paint says) the bar from xMin to xMax widened by halfWidth each side. */
    protected void drawBar(Canvas canvas, float xMin, float yMin, float xMax, float yMax, float halfWidth,
                           int seriesCount, int seriesIndex, Paint paint) {
        float shift = (2 * seriesIndex - seriesCount + 1) * halfWidth;
        canvas.drawRect(Math.min(xMin, xMax) - halfWidth + shift, Math.min(yMin, yMax),
                Math.max(xMin, xMax) + halfWidth + shift, Math.max(yMin, yMax), paint);
    }

    /** Draws the bar from (xMin, yMin) to (xMax, yMax) without widening: a line when the Xs are equal. */
    protected void drawBar(Canvas canvas, float xMin, float yMin, float xMax, float yMax, int seriesCount,
                           int seriesIndex, Paint paint) {
        float shift = (2 * seriesIndex - seriesCount + 1) * computeBarWidth(null, 0, seriesCount);
        if (xMin == xMax) {
            canvas.drawLine(xMin + shift, yMin, xMax + shift, yMax, paint);
        } else {
            canvas.drawRect(Math.min(xMin, xMax) + shift, Math.min(yMin, yMax), Math.max(xMin, xMax) + shift,
                    Math.max(yMin, yMax), paint);
        }
    }
}
