/*
 * Sends taps from the watched-traders list to the activity hosting the fragment. Each callback
 * reads the fragment's current activity and checks its type, and the tap is dropped when there is
 * no such activity. Copy and card taps pass on the nickname. An unwatch tap also passes a new
 * TradersIWatchRequestCallback, so the fragment can be asked for new data when the request
 * completes.
 */
package com.zenredor.sirix.social.lists.iwatchlist;

import android.support.v4.app.FragmentActivity;

import com.zenredor.sirix.AccountActivity;
import com.zenredor.sirix.MainActivity;

class TradersIWatchFragmentListener implements TradersIWatchListener {

    // --- members ---

    final TradersIWatchListFragment fragment;


    // --- constructors ---

    TradersIWatchFragmentListener(TradersIWatchListFragment fragment) {
        this.fragment = fragment;
    }


    // --- interface TradersIWatchListener ---

    @Override
    public void onCopyClicked(String nickname) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof MainActivity) {
            ((AccountActivity) activity).onTradersIWatchCopyClicked(nickname);
        }
    }

    @Override
    public void onUnwatchClicked(String nickname, String contextKey) {
        // A new callback per unwatch ties each reply to this listener and its fragment.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof AccountActivity) {
            ((AccountActivity) activity).onUnwatch(nickname, new TradersIWatchRequestCallback(this));
        }
    }

    @Override
    public void onCardClicked(String nickname) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof AccountActivity) {
            ((AccountActivity) activity).onTradersIWatchCardClicked(nickname);
        }
    }
}
