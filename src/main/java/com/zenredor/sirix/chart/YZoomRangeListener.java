package com.zenredor.sirix.chart;

/**
 * Represents listener instance for y zooming and panning min and max values
 */
class YZoomRangeListener implements org.achartengine.tools.PanListener {

    final ChartView view;
    YZoomRangeListener(ChartView view) {
        this.view = view;
    }

    /**
     * Zoom and pan range updates need no action; only the reset callback recomputes the y zoom.
     */
    @Override
    public void zoomRangeChanged(double min, double max, int yAxisIndex) {

    }

    @Override
    public void panRangeChanged(double min, double max, int yAxisIndex) {

    }

    @Override
    public void panApplied() {

        view.updateYZoom();
        view.repaint();
    }
}
