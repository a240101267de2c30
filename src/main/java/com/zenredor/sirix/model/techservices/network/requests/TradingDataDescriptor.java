/*
 * Describes a session-bound POST to /TradingData/GetData whose payload is only the session id,
 * with TradingDataParser reading the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.techservices.network.parsers.TradingDataParser;
import com.zenredor.sirix.model.techservices.network.responses.TradingDataResponse;

public class TradingDataDescriptor extends SessionRequestDescriptor<TradingDataResponse> {
    public TradingDataDescriptor(String sessionId) {
        super(new TradingDataParser(), sessionId);
    }

    @Override
    public String getUrl() {
        return "/TradingData/GetData";
    }

    /**
     * Returns true where the base default is false, as the login descriptors do.
     */
    @Override
    public boolean isSingleAttempt() {
        return true;
    }
}
