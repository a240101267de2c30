/*
 * Read-only price bar: a time value plus open, high, low and close prices.
 */
package com.zenredor.sirix.chart;

public interface Candle {

    long getTime();

    double getOpen();

    double getHigh();

    double getLow();

    double getClose();
}
