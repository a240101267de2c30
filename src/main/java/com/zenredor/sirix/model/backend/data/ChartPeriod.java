package com.zenredor.sirix.model.backend.data;

/**
 * Chart periods, each holding its length in milliseconds.
 */
public enum ChartPeriod {

    MINUTES_1(60 * 1000),
    MINUTES_5(5 * 60 * 1000),
    MINUTES_15(15 * 60 * 1000),
    MINUTES_30(30 * 60 * 1000),
    HOUR_1(60 * 60 * 1000),
    HOUR_4(4 * 60 * 60 * 1000),
    DAY_1(24 * 60 * 60 * 1000),
    WEEK_1(7 * 24 * 60 * 60 * 1000),
    /**
     * 30L forces long arithmetic: 30 days is 2,592,000,000 ms, above Integer.MAX_VALUE, while
     * WEEK_1's 604,800,000 still fits in int.
     */
    MONTH_1(30L * 24 * 60 * 60 * 1000);

    private ChartPeriod(final long timeInterval) {
        mTimeInterval = timeInterval;
    }

    private final long mTimeInterval;
    
    /**
     * Based on ordinal, so reordering the constants changes every id.
     */
    public int getId() {
        return ordinal();
    }

    public long getTimeInterval() {
        return mTimeInterval;
    }
}
