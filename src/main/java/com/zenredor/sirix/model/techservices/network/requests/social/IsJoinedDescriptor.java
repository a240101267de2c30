/*
 * Describes the IsJoined check as a session request. It adds webServerAddress to the session base
 * payload and reads the reply with IsJoinedParser.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.IsJoinedParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.IsJoinedResponse;

public class IsJoinedDescriptor extends SessionRequestDescriptor<IsJoinedResponse> {

    private String mWebServerAddress;

    public IsJoinedDescriptor(String sessionId, String mLastServerAddress) {
        super(new IsJoinedParser(), sessionId);
        // The constructor parameter named mLastServerAddress is the value later sent as
        // webServerAddress.
        mWebServerAddress = mLastServerAddress;
    }

    @Override
    protected String getPayload() {
        StringBuilder builder = new StringBuilder();
        // The base payload comes first, then webServerAddress with a closing '&'.
        builder.append(super.getPayload())
                .append("webServerAddress=").append(mWebServerAddress).append('&');
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return "/Registration/IsJoined";
    }
}
