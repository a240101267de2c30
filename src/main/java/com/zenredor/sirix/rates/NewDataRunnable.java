/*
 * Applies one batch of instrument rates to the listener's fragment when the fragment runs it, and
 * skips the batch entirely if the fragment is not visible at that moment.
 */
package com.zenredor.sirix.rates;

import com.zenredor.sirix.basics.BaseActivity;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.collections.Indexed;

class NewDataRunnable implements Runnable {

    final Indexed data;
    final RatesDataListener listener;

    NewDataRunnable(RatesDataListener l, Indexed d) {
        this.listener = l;
        this.data = d;
    }

    @Override
    public void run() {
        if (listener.fragment.isVisible()) {
            listener.fragment.onNewInstrumentRates(data);
            // The activity is told that external events are ready only after these rates are
            // applied and only once the shared rates provider reports that it holds data.
            if (ServiceLocator.getRatesProvider().hasData()) {
                ((BaseActivity)listener.fragment.getActivity()).onExternalEventsReady();
            }
        }
    }
}
