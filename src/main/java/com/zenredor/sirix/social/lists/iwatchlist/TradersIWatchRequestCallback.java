/*
 * Handles the reply to an unwatch request. It reaches the fragment through the stored listener and
 * calls requestNewData, both when a refresh is requested and when one finishes.
 */
package com.zenredor.sirix.social.lists.iwatchlist;

import com.zenredor.sirix.social.lists.TradersListListener;

class TradersIWatchRequestCallback implements TradersListListener {

    // --- members ---

    final TradersIWatchFragmentListener listener;


    // --- constructors ---

    TradersIWatchRequestCallback(TradersIWatchFragmentListener listener) {
        this.listener = listener;
    }


    // --- interface TradersListListener ---
    
    @Override
    public void onRefreshRequested() {
        listener.fragment.requestNewData();
    }

    @Override
    public void onRefreshFinished() {
        listener.fragment.requestNewData();
    }
}
