/*
 * Wraps a bar set so the fragment's handleNewData call can be queued as a Runnable and run later.
 */
package com.zenredor.sirix.chart;

import com.zenredor.sirix.model.backend.domain.ChartBar;

import xdroid.collections.Indexed;

class NewDataRunnable implements Runnable {

    final ChartFragment fragment;
    final Indexed<ChartBar> indexed;
    NewDataRunnable(ChartFragment fragment, Indexed<ChartBar> indexed) {
        this.fragment = fragment;
        this.indexed = indexed;
    }
    public void run() {
        fragment.handleNewData(indexed);
    }
}
