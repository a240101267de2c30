/*
 * Describes the Leave call for the social community. It extends the session base payload with a
 * webServerAddress pair, and LeaveCommunityParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.LeaveCommunityParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.LeaveCommunityResponse;

public class LeaveCommunityDescriptor extends SessionRequestDescriptor<LeaveCommunityResponse> {

    private String mWebServerAddress;

    public LeaveCommunityDescriptor(String sessionId, String serverAddress) {
        super(new LeaveCommunityParser(), sessionId);
        // This is stored from serverAddress and sent under the key webServerAddress.
        mWebServerAddress = serverAddress;
    }

    @Override
    protected String getPayload() {
        StringBuilder builder = new StringBuilder();
        // The base payload comes first, then the address and '&'. A null address shows up as
        // webServerAddress=null&.
        builder.append(super.getPayload());
        builder.append("webServerAddress=").append(mWebServerAddress).append('&');
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return "/Registration/Leave";
    }
}
