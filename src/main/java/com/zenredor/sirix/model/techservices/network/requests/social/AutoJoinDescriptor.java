/*
 * Describes the social AutoJoin call as a session request. It adds a webServerAddress pair to the
 * payload the session base class produces and reads the reply with AutoJoinParser.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.AutoJoinParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.AutoJoinResponse;

public class AutoJoinDescriptor extends SessionRequestDescriptor<AutoJoinResponse> {

    private String mWebServerAddress;

    public AutoJoinDescriptor(String sessionId, String socialServerAddress) {
        super(new AutoJoinParser(), sessionId);
        // The constructor's socialServerAddress is stored in this field and later sent under the
        // key webServerAddress.
        mWebServerAddress = socialServerAddress;
    }

    @Override
    protected String getPayload() {
        StringBuilder builder = new StringBuilder();
        // The base payload comes first, followed by webServerAddress and a closing '&'.
        builder.append(super.getPayload())
                .append("webServerAddress=").append(mWebServerAddress).append('&');
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return "/Registration/AutoJoin";
    }
}
