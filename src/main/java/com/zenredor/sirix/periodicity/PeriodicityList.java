/*
 * Wraps a list of periods as the Indexed data an adapter reads: get returns the Period at an index
 * and size the list's length. The list is held as given, not copied.
 */
package com.zenredor.sirix.periodicity;

import com.zenredor.sirix.chart.Period;

import java.util.List;

import xdroid.collections.Indexed;
import xdroid.core.ObjectUtils;

public class PeriodicityList implements Indexed {
    List<Period> periods;

    public PeriodicityList(List<Period> periods) {
        ObjectUtils.notNull(periods);
        this.periods = periods;
    }

    public Period getPeriodicity(int index) { return periods.get(index); }

    @Override
    public Object get(int index) {
        return getPeriodicity(index);
    }

    @Override
    public int size() {
        return periods.size();
    }
}
