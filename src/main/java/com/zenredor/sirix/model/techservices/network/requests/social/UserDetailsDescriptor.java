/*
 * Describes the call that fetches user data by session id. It adds only webServerAddress to the
 * session base payload, and UserDetailResponseParser turns the reply into a
 * GetUserDataBySessionIdResponse.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.UserDetailResponseParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserDataBySessionIdResponse;

public class UserDetailsDescriptor extends SessionRequestDescriptor<GetUserDataBySessionIdResponse> {

    private String mWebServerAddress;

    public UserDetailsDescriptor(String sessionId, String serverAddress) {
        super(new UserDetailResponseParser(), sessionId);
        this.mWebServerAddress = serverAddress;
    }

    @Override
    protected String getPayload() {
        String payload = super.getPayload();

        payload += "webServerAddress=" + mWebServerAddress;

        // The '&' is appended separately so the payload still ends with it. With a null address,
        // the pair reads webServerAddress=null&.
        payload += "&";

        return payload;
    }

    @Override
    public String getUrl() {
        return "/userdata/GetUserDataBySessionID";
    }
}
