/*
 * Wraps one RawTradingData value fixed at construction and exposes it through a getter.
 */
package com.zenredor.sirix.model.techservices.network.responses;

import com.zenredor.sirix.model.backend.rawdata.RawTradingData;

public class TradingDataResponse {

    private final RawTradingData mTradingData;

    public TradingDataResponse(RawTradingData tradingData) {
        mTradingData = tradingData;
    }

    public RawTradingData getTradingData() {
        return mTradingData;
    }

    @Override
    public String toString() {
        // Uses the literal class name, so a subclass would still print TradingDataResponse.
        return TradingDataResponse.class.getSimpleName() + "{" +
                "mTradingData=" + mTradingData +
                '}';
    }
}
