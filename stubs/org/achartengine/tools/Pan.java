package org.achartengine.tools;

import org.achartengine.chart.XYChart;
import org.achartengine.renderer.ChartScale;

/**
 * Stand-in for the chart library's pan tool (shortened to org.achartengine.e.c_2): moves a
 * chart's X range as a drag across its screen would, within the ChartScale's pan limits.
 */
public class Pan {
    private final XYChart chart;

    public Pan(XYChart chart) {
        this.chart = chart;
    }

    /** Pans by the drag from (oldX, oldY) to (newX, newY); returns whether the range moved. */
    public boolean apply(float oldX, float oldY, float newX, float newY) {
        ChartScale s = chart.getChartScale();
        double shift = chart.toRealPoint(oldX, oldY)[0] - chart.toRealPoint(newX, newY)[0];
        if (!s.isPanEnabled() || Double.isNaN(shift) || Double.isInfinite(shift) || shift == 0) {
            return false;
        }
        double[] range = chart.getXRange();
        double min = range[0] + shift;
        double max = range[1] + shift;
        double[] limits = s.getPanLimits();
        if (limits != null && limits[0] < limits[1]) {
            if (max - min > limits[1] - limits[0]) {
                return false;
            }
            if (min < limits[0]) {
                max += limits[0] - min;
                min = limits[0];
            } else if (max > limits[1]) {
                min -= max - limits[1];
                max = limits[1];
            }
        }
        s.setXAxisMin(min);
        s.setXAxisMax(max);
        return true;
    }
}
