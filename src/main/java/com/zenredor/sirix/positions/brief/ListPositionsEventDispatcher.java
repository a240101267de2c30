/*
 * Adapts the event-bus dispatcher interface to the list positions fragment. Each event code and
 * bundle is passed through, and the fragment's handled result is returned.
 */
package com.zenredor.sirix.positions.brief;

import android.os.Bundle;

import xdroid.eventbus.EventDispatcher;

class ListPositionsEventDispatcher implements EventDispatcher {
    
    final ListPositionsFragment fragment;
    
    ListPositionsEventDispatcher(ListPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNewEvent(int what, Bundle data) {
        return fragment.onNewEvent(what, data);
    }

}
