/*
 * Describes the UnlinkTrade call for a follower position. The position id leads, followed by the
 * session base payload and then webServerAddress, and UnlinkTradeParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.UnlinkTradeParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.UnlinkTradeResponse;

public class UnlinkTradeDescriptor extends SessionRequestDescriptor<UnlinkTradeResponse> {

    private final long mFollowerPositionID;
    private final String mWebServerAddress;

    public UnlinkTradeDescriptor(long followerPositionID, String sessionId, String serverAddress) {
        super(new UnlinkTradeParser(), sessionId);
        mFollowerPositionID = followerPositionID;
        mWebServerAddress = serverAddress;
    }

    @Override
    protected String getPayload() {
        // An id of 42 gives followerPositionID=42, and the '&' added next separates it from the
        // base payload. Because the id is a primitive long, it is always present.
        String payload = "followerPositionID=" + mFollowerPositionID;
        payload += "&" + super.getPayload();
        payload += "webServerAddress=" + mWebServerAddress;
        payload += "&";

        return payload;
    }

    @Override
    public String getUrl() {
        return "/Following/UnlinkTrade";
    }
}
