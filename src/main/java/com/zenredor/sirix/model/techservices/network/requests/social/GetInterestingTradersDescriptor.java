/*
 * Describes the call for interesting traders. The payload starts with numOfResults, then the
 * session base payload, then webServerAddress, and each pair ends in '&'.
 * GetInterestingTradersParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.GetInterestingTradersParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetInterestingTradersResponse;

public class GetInterestingTradersDescriptor extends SessionRequestDescriptor<GetInterestingTradersResponse> {

    private int mNumOfResults;
    private String mWebServerAddress;

    public GetInterestingTradersDescriptor(int numOfResults, String sessionId, String masterServerAddress) {
        super(new GetInterestingTradersParser(), sessionId);
        mNumOfResults = numOfResults;
        // The constructor's masterServerAddress is the value sent as webServerAddress.
        mWebServerAddress = masterServerAddress;
    }

    @Override
    protected String getPayload() {
        StringBuilder builder = new StringBuilder();
        // numOfResults is written before the base payload, so it is the first pair. With 5, the
        // string begins numOfResults=5&.
        builder.append("numOfResults=").append(mNumOfResults).append('&');
        builder.append(super.getPayload());
        builder.append("webServerAddress=").append(mWebServerAddress).append('&');
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return "/UserProfile/GetInterestingTraders";
    }
}
