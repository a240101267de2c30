/*
 * Forwards every event-bus event to the wrapped rates fragment's onNewEvent and returns whether
 * that fragment handled it.
 */
package com.zenredor.sirix.rates;

import android.os.Bundle;

import xdroid.eventbus.EventDispatcher;

class FragmentEventDispatcher implements EventDispatcher {

    final AbstractRatesFragment fragment;

    FragmentEventDispatcher(AbstractRatesFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onNewEvent(int reason, Bundle data) {
        return fragment.onNewEvent(reason, data);
    }
}
