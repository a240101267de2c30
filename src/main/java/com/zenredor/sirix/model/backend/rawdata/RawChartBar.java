/*
 * Holds one price bar (open, high, low, close, volume) and its start time, and orders bars by
 * start time so a list of them sorts chronologically.
 */
package com.zenredor.sirix.model.backend.rawdata;

import java.util.Calendar;

public class RawChartBar implements Comparable<RawChartBar> {


    private double mClose;
    private double mHigh;
    private double mLow;
    private double mOpen;
    private Calendar mStartTime;
    private double mVolume;


    @Override
    public int compareTo(RawChartBar another) {
        // Compares Calendar instants. Bars with the same start compare as 0 whatever their prices,
        // and a null start time on either side throws NullPointerException.
        return mStartTime.compareTo(another.getStartTime());
    }


    public double getClose() {
        return mClose;
    }


    public double getHigh() {
        return mHigh;
    }


    public double getLow() {
        return mLow;
    }


    public double getOpen() {
        return mOpen;
    }


    public Calendar getStartTime() {
        return mStartTime;
    }


    public double getVolume() {
        return mVolume;
    }
}
