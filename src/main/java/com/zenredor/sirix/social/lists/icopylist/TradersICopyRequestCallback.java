/*
 * Handles the reply to an uncopy request. It reaches the fragment through the stored listener and
 * calls requestNewData, both when a refresh is requested and when one finishes.
 */
package com.zenredor.sirix.social.lists.icopylist;

import com.zenredor.sirix.social.lists.TradersListListener;

class TradersICopyRequestCallback implements TradersListListener {

    // --- members ---

    final TradersICopyFragmentListener listener;


    // --- constructors ---

    TradersICopyRequestCallback(TradersICopyFragmentListener listener) {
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
