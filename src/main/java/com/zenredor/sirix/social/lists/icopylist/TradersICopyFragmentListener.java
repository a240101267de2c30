/*
 * Sends taps from the copied-traders list to the activity hosting the fragment. Each callback
 * reads the fragment's current activity and passes the nickname on only when that activity is an
 * AccountActivity; otherwise the tap is dropped. An uncopy tap also passes a
 * TradersICopyRequestCallback built from this listener, which lets the reply reach the same
 * fragment.
 */
package com.zenredor.sirix.social.lists.icopylist;

import android.support.v4.app.FragmentActivity;

import com.zenredor.sirix.AccountActivity;

class TradersICopyFragmentListener implements TradersICopyListener {

    // --- members ---

    final TradersICopyListFragment fragment;


    // --- constructors ---

    TradersICopyFragmentListener(TradersICopyListFragment fragment) {
        this.fragment = fragment;
    }


    // --- interface TradersICopyListener ---

    @Override
    public void onUncopyClicked(final String nickname) {
        // getActivity is null once the fragment is detached, so a late tap does nothing here
        // instead of failing on the cast.
        FragmentActivity activity = fragment.getActivity();

        if (activity != null && activity instanceof AccountActivity) {
            ((AccountActivity) activity).onUncopy(nickname, new TradersICopyRequestCallback(this));
        }
    }

    @Override
    public void onCardClicked(String nickname) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof AccountActivity) {
            ((AccountActivity) activity).onTradersICopyCardClicked(nickname);
        }
    }
}
