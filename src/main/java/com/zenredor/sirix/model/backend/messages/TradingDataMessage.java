/*
 * Wraps a single RawTradingData value as an IMessage in one public final field.
 */
package com.zenredor.sirix.model.backend.messages;

import com.zenredor.sirix.model.backend.rawdata.RawTradingData;

public class TradingDataMessage implements IMessage {

    public final RawTradingData tradingData;

    public TradingDataMessage(RawTradingData tradingData) {
        this.tradingData = tradingData;
    }
}
