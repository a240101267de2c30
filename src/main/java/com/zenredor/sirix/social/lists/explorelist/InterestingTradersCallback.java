/*
 * Callback for loading interesting traders. On success, it reads the loaded list from OrderSession
 * and hands it to the fragment's state, but only when that state is a TraderListFragment, so a
 * full-profile state gets nothing. Nothing happens on error.
 */
package com.zenredor.sirix.social.lists.explorelist;

import com.zenredor.sirix.callbacks.ResultCallback;
import com.zenredor.sirix.social.cardscreens.TraderListFragment;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopierProfile;

import java.util.ArrayList;

class InterestingTradersCallback implements ResultCallback {
    final TraderCardsListFragment fragment;

    InterestingTradersCallback(TraderCardsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        ArrayList<CopierProfile> interestingTraders = OrderSession.getInstance().getUnorderedProducts();
        if (fragment.getState() instanceof TraderListFragment) {
            ((TraderListFragment) fragment.getState()).setTraders(interestingTraders);
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
