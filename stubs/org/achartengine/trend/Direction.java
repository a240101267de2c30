package org.achartengine.trend;

/**
 * Stand-in for the chart library's rate trend (shortened to org.achartengine.f.a_2): which way
 * the live rate last moved, choosing the marker colours.
 */
public enum Direction {
    UP, DOWN, NONE
}
