/*
 * Describes a POST to /Authentication/LoginAsGuest that carries no credentials and no session id,
 * with LoginParser reading the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.techservices.network.parsers.LoginParser;
import com.zenredor.sirix.model.techservices.network.responses.LoginResponse;

public class LoginAsGuestRequestDescriptor extends RequestDescriptor<LoginResponse> {

    public LoginAsGuestRequestDescriptor() {
        super(new LoginParser());
    }

    @Override
    protected String getPayload() {
        // There is no session yet, so this extends RequestDescriptor directly and the payload
        // holds only the platform type; getBodyContent still appends the time fields after the
        // trailing "&".
        return "clientPlatformType=5&";
    }

    @Override
    public String getUrl() {
        return "/Authentication/LoginAsGuest";
    }

    /**
     * Returns true where the base default is false.
     */
    @Override
    public boolean isSingleAttempt() {
        return true;
    }
}
