/*
 * When a chart x-axis limit moves, marks which end changed on the fragment and reloads its data
 * from the bundle captured at construction.
 */
package com.zenredor.sirix.home;

import android.os.Bundle;

import com.zenredor.sirix.chart.AxisLimitListener;

class HomeHorizontalAxisListener implements AxisLimitListener {

    final HomeHorizontalFragment fragment;
    final Bundle args;

    HomeHorizontalAxisListener(HomeHorizontalFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onMaxChanged(double newMax) {
        // The flag is set before setData runs, so any read of it during that call already sees
        // true; the new limit value itself is ignored.
        fragment.mIsXAxisMaxChanged = true;
        fragment.setData(args);
    }

    @Override
    public void onMinChanged(double newMin) {
        fragment.mIsXAxisMinChanged = true;
        fragment.setData(args);
    }

}
