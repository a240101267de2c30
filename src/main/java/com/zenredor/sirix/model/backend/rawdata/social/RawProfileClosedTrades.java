/*
 * Read-only record of one closed trade in a profile: nickname, instrument, BigDecimal PL, and int
 * codes for trade type and action type. Nothing here sets the fields, and equality is by identity.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;

public class RawProfileClosedTrades {

    private int mTradeActionType;
    private String mNickname, mInstrumentName;

    private int mTradeType;

    private BigDecimal mPL;

    public String getInstrumentName() {
        return mInstrumentName;
    }

    public String getNickname() {
        return mNickname;
    }

    public BigDecimal getPL() {
        return mPL;
    }

    public int getTradeActionType() {
        return mTradeActionType;
    }

    public int getTradeType() {
        return mTradeType;
    }

}
