/*
 * Holds account data (user id, owner name, base currency name and symbol, leverage as a BigDecimal
 * and a force-stop-loss flag), each read through a getter that returns the stored field unchanged.
 */
package com.zenredor.sirix.model.backend.rawdata;

import java.math.BigDecimal;

public class RawAccount {
    private String mUserId;
    private String mOwnerName;
    private String mBaseCurrencyName;
    private String mBaseCurrencySymbol;
    private BigDecimal mLeverage;
    private boolean mForceStopLoss;

    public String getBaseCurrencyName() {
        return mBaseCurrencyName;
    }

    public String getBaseCurrencySymbol() {
        return mBaseCurrencySymbol;
    }

    public boolean getIsForceStopLoss() {
        return mForceStopLoss;
    }

    public BigDecimal getLeverage() {
        return mLeverage;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getUserId() {
        return mUserId;
    }
}
