/*
 * Sends the instrument-clicked event through the event bus to the activity of the owning rate
 * informer fragment each time onClickFiltered runs.
 */
package com.zenredor.sirix.rates;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.LockableClickListener;

import xdroid.eventbus.EventBus;

/**
 * Executes callback on an instrument click.
 */
class InstrumentClickListener extends LockableClickListener {

    final SingleRateInformerFragment owner;

    InstrumentClickListener(SingleRateInformerFragment fragment) {
        this.owner = fragment;
    }

    @Override public void onClickFiltered(View v) {
        // The activity is looked up on every click rather than stored when the listener is built.
        EventBus.send(owner.getActivity(), R.id.ev_instrument_clicked);
    }
}
