/*
 * Second step of the profile load: it receives the one-year performance data and pushes it,
 * together with the profile fetched in the first step, into the fragment's card.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.v2.model.PerformanceResponse;
import com.zenredor.sirix.v2.model.UserProfile;
import com.zenredor.sirix.v2.session.callback.FeedCallback;

class TradeDataCallback implements FeedCallback {
    final TraderStatsCallback outer;
    final UserProfile trade;

    TradeDataCallback(TraderStatsCallback outer, UserProfile trade) {
        this.outer = outer;
        this.trade = trade;
    }

    @Override
    public void onSuccess(String id, String pair, PerformanceResponse data) {
        // The id and pair arguments are not used; the profile captured at construction is what
        // gets matched with this data.
        outer.fragment.applyTradeData(trade, data);
    }

    @Override
    public void onError(Throwable error) {

    }
}
