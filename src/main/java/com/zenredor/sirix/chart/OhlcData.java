/*
 * Stores one candle's time and its four prices, and returns them through the Candle getters. Each
 * setter overwrites a single field, so a record can be filled in any order. Any field never set
 * reads back as zero.
 */
package com.zenredor.sirix.chart;

/**
 * Mutable candle record; no check ties low, high, open and close together.
 */
public class OhlcData implements Candle {
    /**
     * The time is stored exactly as it is passed to setTime. The code does no unit conversion or
     * range check on it.
     */
    private long time;
    private double low;
    private double high;
    private double open;
    private double close;

    public void setTime(long time) {
        this.time = time;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public void setClose(double close) {
        this.close = close;
    }

    @Override
    public double getClose() {
        return close;
    }

    @Override
    public double getHigh() {
        return high;
    }

    @Override
    public double getLow() {
        return low;
    }

    @Override
    public double getOpen() {
        return open;
    }

    @Override
    public long getTime() {
        return time;
    }
}
