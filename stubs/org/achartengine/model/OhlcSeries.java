package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's candle series (shortened to org.achartengine.c.a_2): candle i
 * sits at X = i and carries its time and low, high, open and close; its Y is the close.
 */
public class OhlcSeries extends ValueSeries {
    private final List<Long> times = new ArrayList<>();

    public OhlcSeries() {
        super("");
    }

    public void add(long time, double low, double high, double open, double close) {
        times.add(time);
        add(getItemCount(), new double[]{low, high, open, close});
    }

    /** Overwrites the values of the candle at index, keeping its time. */
    public void set(int index, double low, double high, double open, double close) {
        set(index, new double[]{low, high, open, close});
    }

    @Override
    public void clear() {
        super.clear();
        times.clear();
    }

    public long getTime(int index) {
        return times.get(index);
    }

    public double getLow(int index) {
        return getValues(index)[0];
    }

    public double getHigh(int index) {
        return getValues(index)[1];
    }

    public double getOpen(int index) {
        return getValues(index)[2];
    }

    public double getClose(int index) {
        return getValues(index)[3];
    }

    /**
     * Index of the candle nearest to x; outside the candles, the complement (~) of where x would
     * be inserted, so always negative.
     */
    public int indexOf(double x) {
        long index = Math.round(x);
        if (index < 0) {
            return ~0;
        }
        return index < getItemCount() ? (int) index : ~getItemCount();
    }
}
