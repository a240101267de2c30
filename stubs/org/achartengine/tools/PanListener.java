package org.achartengine.tools;

/**
 * Stand-in for the chart library's pan listener (shortened to org.achartengine.e.d): a chart view
 * reports the new X range after a pinch or a drag, then that a drag was applied.
 */
public interface PanListener {
    void zoomRangeChanged(double min, double max, int scale);

    void panRangeChanged(double min, double max, int scale);

    void panApplied();
}
