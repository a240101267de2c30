package org.achartengine.tools;

/**
 * Stand-in for the chart library's zoom event (shortened to org.achartengine.e.f): whether a pinch
 * zoomed in, and by what factor the visible X range shrank (above 1) or grew (below 1).
 */
public class ZoomEvent {
    public final boolean zoomIn;
    public final double rate;

    public ZoomEvent(boolean zoomIn, double rate) {
        this.zoomIn = zoomIn;
        this.rate = rate;
    }
}
