/*
 * Callback receiving the Period a PeriodicityWidget has just selected.
 */
package com.zenredor.sirix.periodicity;

import com.zenredor.sirix.chart.Period;

public interface PeriodicityWidgetListener {
    void onPeriodicityChanged(Period newPeriod);
}
