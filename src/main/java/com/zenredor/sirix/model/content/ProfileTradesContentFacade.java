/*
 * Stores a trader profile's open, pending and closed trades, each keyed by account id and time
 * frame, together with a loading status string, and can clear everything stored. Unlike the other
 * facades, none of its methods take a Context.
 */
package com.zenredor.sirix.model.content;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.backend.rawdata.social.RawProfileClosedTrades;
import com.zenredor.sirix.model.backend.rawdata.social.RawProfileOpenTrades;
import com.zenredor.sirix.model.backend.rawdata.social.RawProfilePendingTrades;

import java.util.List;

public interface ProfileTradesContentFacade extends BaseContentFacade {

    void clear();

    void saveLoadingStatus(String status);

    void saveProfileClosedTrades(String accountId, TimeFrame period,
                                 List<RawProfileClosedTrades> rawProfileClosedTrades);

    void saveProfileOpenTrades(String accountId, TimeFrame period,
                               List<RawProfileOpenTrades> profileOpenTrades);

    void saveProfilePendingTrades(String accountId, TimeFrame period,
                                  List<RawProfilePendingTrades> profilePendingTrades);

    /**
     * Trade direction paired with a string code, read directly from the public type field, for
     * example ActionType.SELL.type gives "1".
     */
    enum ActionType {
        BUY("0"),
        SELL("1");

        public String type;

        ActionType(String type) {
            this.type = type;
        }
    }
}
