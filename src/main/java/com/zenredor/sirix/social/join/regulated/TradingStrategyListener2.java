/*
 * Receives an integer strategy choice, stores the matching TradingPurpose as the objective on the
 * shared OrderSession snapshot, and then enables the fragment's three-button control.
 */
package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.TradingPurpose;
import com.zenredor.sirix.view.ValueCallback;

class TradingStrategyListener2 implements ValueCallback<Integer> {
    final JoinRegulatedTradingPurposeFragment fragment;

    TradingStrategyListener2(JoinRegulatedTradingPurposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(Integer value) {
        TradingPurpose tp = TradingPurpose.fromValue(value);
        // When fromValue returns null, the snapshot keeps its previous objective, but the buttons
        // are still enabled below.
        if (tp != null) {
            OrderSession.getInstance().getSnapshot().setObjective(tp);
        }
        fragment.tradingStrategyThreeButtons.enableView();
    }
}
