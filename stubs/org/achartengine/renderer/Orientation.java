package org.achartengine.renderer;

/**
 * Stand-in for the chart library's chart orientation (shortened to org.achartengine.d.g): charts
 * are laid out horizontally, X across and Y up, so nothing is turned.
 */
public enum Orientation {
    /**
     * Only HORIZONTAL exists here; AChartEngine's Orientation also has VERTICAL, turned by 90
     * degrees.
     */
    HORIZONTAL;

    /** Degrees the chart is turned by. */
    public int getAngle() {
        return 0;
    }
}
