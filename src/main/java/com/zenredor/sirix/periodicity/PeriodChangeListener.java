/*
 * Callback receiving the index of the newly selected chart period.
 */
package com.zenredor.sirix.periodicity;

public interface PeriodChangeListener {
    void onPeriodChanged(int newPeriod);
}
