/*
 * Listener passed along with an unwatch request from the full profile card. It ignores the refresh
 * request and, when the refresh has finished, has the card adapter create its click listener.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.social.lists.TradersListListener;

class ResumeStateListener implements TradersListListener {
    final FullProfileCardFragment fragment;

    ResumeStateListener(FullProfileCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onRefreshFinished() {
        fragment.cardHolder.createClickListener();
    }
}
