/*
 * Forwards event-bus events to the positions fragment and returns whatever the fragment reports
 * for each event code and bundle.
 */
package com.zenredor.sirix.positions.brief;

import android.os.Bundle;

import xdroid.eventbus.EventDispatcher;

class PositionsEventDispatcher implements EventDispatcher {
    
    final PositionsFragment fragment;
    
    PositionsEventDispatcher(PositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNewEvent(int what, Bundle data) {
        return fragment.onNewEvent(what, data);
    }

}
