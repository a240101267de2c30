/*
 * Listener passed along with an uncopy request from the full profile card. When a refresh is
 * requested it queries the fragment's card adapter, and it ignores the end of the refresh.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.social.lists.TradersListListener;

class ClearStateListener implements TradersListListener {
    final FullProfileCardFragment fragment;

    ClearStateListener(FullProfileCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshRequested() {
        fragment.cardHolder.isBelowMinimumBalance();
    }

    @Override
    public void onRefreshFinished() {

    }
}
