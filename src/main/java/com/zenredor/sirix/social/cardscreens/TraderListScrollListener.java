/*
 * Watches the trader list's scroll state. It takes focus when dragging starts and reports the end
 * of the list to analytics the first time the last item is fully settled into view.
 */
package com.zenredor.sirix.social.cardscreens;

import android.support.v7.widget.RecyclerView;

import com.zenredor.sirix.analytics.Analytics;

class TraderListScrollListener extends RecyclerView.OnScrollListener {
    final TraderListFragment owner;

    TraderListScrollListener(TraderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Taking focus on drag matches how the fragment itself calls requestFocus on the list.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.requestFocus();
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisiblePosition = owner.layoutManager.findLastVisibleItemPosition();
            // The event fires when the last visible position equals the last adapter index. With
            // an empty adapter both sides are -1, so any idle state counts as reaching the end.
            if (lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {
                // Reported once, the first time the end of the list is reached
                if (!owner.loadMoreRequested) {
                    Analytics.getEvents().endOfExploreList();
                    owner.loadMoreRequested = true;
                }
            }
        }
    }
}
