package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.frontend.utils.InternalUtils;
import com.zenredor.sirix.model.techservices.network.parsers.LoginParser;
import com.zenredor.sirix.model.techservices.network.responses.LoginResponse;

/**
 * Logs in with user credentials and asks the server for extended login results.
 */
public class LoginRequestDescriptor extends RequestDescriptor<LoginResponse> {
    private static final String LOG_TAG = LoginRequestDescriptor.class.getSimpleName();

    private final String mUserId;
    private final String mPassword;

    public LoginRequestDescriptor(String userId, String password) {
        super(new LoginParser());

        mUserId = userId;
        mPassword = password;
    }

    @Override
    protected String getPayload() {
        // The user id and password are URL encoded, so characters like "&" or "=" in
        // either cannot split the form fields.
        return "userID=" + urlEncode(mUserId) + "&password=" + urlEncode(mPassword)
                + "&clientPlatformType=5"
                + "&clientVersion=" + InternalUtils.getVersionName()
                + "&SupportExtendedLoginResults=true&";
    }

    @Override
    public String getUrl() {
        return "/Authentication/Login";
    }

    @Override
    public boolean isSingleAttempt() {
        return true;
    }

    @Override
    public String toString() {
        // The password is masked so it never ends up in logs
        return LoginRequestDescriptor.class.getSimpleName() + "[user.id=" + mUserId + ", password=***]";
    }
}
