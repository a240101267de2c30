/*
 * First step of the full profile load. When the trader's profile arrives, it requests one year of
 * performance data and hands the profile on to TradeDataCallback, which fills the card.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.v2.model.UserProfile;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;
import com.zenredor.sirix.v2.session.callback.TradeCallback;

class TraderStatsCallback implements TradeCallback {
    final FullProfileCardFragment fragment;
    final String userId;

    TraderStatsCallback(FullProfileCardFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onSuccess(UserProfile trade) {
        // The time frame is passed as its ordinal, the same form in which promptCopyAfterJoin
        // looks up cached stats.
        SocialApiFacade.getInstance().loadPlAndStats(userId, TimeFrame.ONE_YEAR.ordinal(), true, new TradeDataCallback(this, trade));
    }
}
