/*
 * Read-only record of one pending order in a profile: nickname, instrument, trade type code,
 * pending type code and a BigDecimal price. Unlike the open and closed trade records, it has no PL
 * or action type.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;

public class RawProfilePendingTrades {


    private String mNickname, mInstrumentName;

    private int mTradeType;

    private BigDecimal mPrice;
    private int mPendingType;


    public String getInstrumentName() {
        return mInstrumentName;
    }

    public String getNickname() {
        return mNickname;
    }

    public int getTradeType() {
        return mTradeType;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    public int getPendingType() {
        return mPendingType;
    }
}
