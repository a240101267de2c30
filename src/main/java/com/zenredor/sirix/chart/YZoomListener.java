package com.zenredor.sirix.chart;

/**
 * Represents listener instance for y zoom and y zoom reset events
 */
class YZoomListener implements org.achartengine.tools.ZoomListener {

    final ChartView view;

    YZoomListener(ChartView view) {

        this.view = view;
    }

    /**
     * Both zoom and zoom reset recompute the y zoom from the new x range and redraw.
     */
    @Override
    public void zoomReset() {

        view.updateYZoom();
        view.repaint();
    }

    @Override
    public void zoomApplied(org.achartengine.tools.ZoomEvent zoomRate) {

        view.updateYZoom();
        view.repaint();
    }
}
