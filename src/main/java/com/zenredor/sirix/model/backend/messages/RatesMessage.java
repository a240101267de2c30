/*
 * Wraps a list of raw rates as an IMessage, storing the given list reference unchanged.
 */
package com.zenredor.sirix.model.backend.messages;

import com.zenredor.sirix.model.backend.rawdata.RawRate;

import java.util.List;

public class RatesMessage implements IMessage {

    public final List<RawRate> rawRates;

    public RatesMessage(List<RawRate> rates) {
        rawRates = rates;
    }
}
