package org.achartengine;

/**
 * Stand-in for the chart library's axis-range listener (shortened to org.achartengine.c_2): told
 * of every change of an axis edge in a ChartScale, with the Y scale index (always 0).
 */
public interface RangeListener {
    void onXMinChanged(double value, int scale);

    void onXMaxChanged(double value, int scale);

    void onYMinChanged(double value, int scale);

    void onYMaxChanged(double value, int scale);
}
