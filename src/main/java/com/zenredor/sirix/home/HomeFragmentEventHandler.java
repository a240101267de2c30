/*
 * Handles instrument and favourites selection events for the home fragment, logging an analytics
 * action before forwarding each one to the fragment. Other ids go to nextDispatcher, and false is
 * returned when none is set or it declines.
 */
package com.zenredor.sirix.home;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;

import xdroid.eventbus.EventDispatcher;

class HomeFragmentEventHandler implements EventDispatcher {

    final HomeFragment fragment;
    final EventDispatcher nextDispatcher;

    HomeFragmentEventHandler(HomeFragment fragment, EventDispatcher nextDispatcher) {
        this.fragment = fragment;
        this.nextDispatcher = nextDispatcher;
    }

    @Override
    public boolean onNewEvent(int eventId, Bundle args) {
        switch (eventId) {
            case R.id.ev_instrument_selected:
                Analytics.trackAction("Home");
                // The event id is passed through with args, so the fragment receives the same pair
                // this handler got.
                fragment.onInstrumentSelected(eventId, args);
                break;

            case R.id.ev_favorites_selected:
                Analytics.trackAction("Favorites");
                fragment.onFavoritesSelected();
                break;

            default:
                // A true from the next dispatcher falls through to the final return, so chained
                // handling still reports the event as consumed.
                if (nextDispatcher == null || !nextDispatcher.onNewEvent(eventId, args)) {
                    return false;
                }
        }

        return true;
    }

}
