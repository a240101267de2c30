package org.achartengine.tools;

/**
 * Stand-in for the chart library's zoom listener (shortened to org.achartengine.e.g).
 */
public interface ZoomListener {
    void zoomApplied(ZoomEvent event);

    void zoomReset();
}
