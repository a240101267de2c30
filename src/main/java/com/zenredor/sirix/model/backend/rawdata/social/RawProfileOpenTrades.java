/*
 * Read-only record of one open trade in a profile. It holds the same nickname, instrument, PL and
 * int type codes as the closed-trade record, plus a BigDecimal open price. Nothing in the class
 * assigns the fields, and equality is by identity.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;

public class RawProfileOpenTrades {

    private int mTradeActionType;
    private String mNickname, mInstrumentName;

    private int mTradeType;

    private BigDecimal mPL, mOpenPrice;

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

    public BigDecimal getOpenPrice() {
        return mOpenPrice;
    }

}
