/*
 * Forwards a swipe-to-refresh gesture to the fragment's requestNewData. The spinner keeps running
 * until MastersRequestCallback hides it.
 */
package com.zenredor.sirix.social.lists;

import android.support.v4.widget.SwipeRefreshLayout;

class CopyingWatchingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseTradersCopyingAndWatchingFragment fragment;

    CopyingWatchingRefreshListener(BaseTradersCopyingAndWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestNewData();
    }
}
