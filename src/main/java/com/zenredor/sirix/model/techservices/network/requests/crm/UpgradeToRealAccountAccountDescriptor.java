/*
 * Describes the call that upgrades an account to live. The constructor keeps the session id,
 * account number, password and client application type, and getPayload runs each one through the
 * local UTF-8 encode helper to build a query ended by '&'. The request uses GET with an
 * UpgradeToRealAccountParser and is flagged single-attempt.
 */
package com.zenredor.sirix.model.techservices.network.requests.crm;

import com.zenredor.sirix.model.techservices.network.parsers.crm.UpgradeToRealAccountParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.crm.UpgradeToRealAccountResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpgradeToRealAccountAccountDescriptor extends RequestDescriptor<UpgradeToRealAccountResponse> {

    private final String mSessionId;
    private final String mAccountNumber;
    private final String mPassword;
    private final String mClientApplicationType;

    public UpgradeToRealAccountAccountDescriptor(String sessionId,
                                                 String accountNumber,
                                                 String password,
                                                 String clientApplicationType) {
        super(new UpgradeToRealAccountParser(), Method.GET);

        mSessionId = sessionId;
        mAccountNumber = accountNumber;
        mPassword = password;
        mClientApplicationType = clientApplicationType;
    }

    @Override
    public boolean isSingleAttempt() {
        return true;
    }

    @Override
    protected String getPayload() {
        // The order is fixed as sessionId, accountNumber, password, clientApplicationType, and
        // each pair ends in '&'.
        return "sessionId=" + encode(mSessionId) + "&" +
                "accountNumber=" + encode(mAccountNumber) + "&" +
                "password=" + encode(mPassword) + "&" +
                "clientApplicationType=" + encode(mClientApplicationType) + '&';
    }

    /**
     * A null value becomes the text "null". Any other value is form-encoded as UTF-8, so a
     * password "a&b" is sent as a%26b and cannot split the query.
     */
    private static String encode(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getUrl() {
        return "/selfReg/registration/UpgradeToLive";
    }
}
