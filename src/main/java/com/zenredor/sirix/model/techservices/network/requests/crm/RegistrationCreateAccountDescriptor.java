/*
 * Builds the query for the create-account registration call. The constructor stores eleven form
 * values, and getPayload turns each one into a key=value pair ended by '&', passing every value
 * through the local UTF-8 encode helper. The request is set up with a
 * RegistrationCreateAccountParser and Method.GET, and getUrl gives the fixed CreateAccount path.
 */
package com.zenredor.sirix.model.techservices.network.requests.crm;

import com.zenredor.sirix.model.techservices.network.parsers.crm.RegistrationCreateAccountParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.crm.RegistrationCreateAccountResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegistrationCreateAccountDescriptor extends RequestDescriptor<RegistrationCreateAccountResponse> {

    private final String mSessionId;
    private final String mFirstName;
    private final String mLastName;
    private final String mPhoneCountryCode;
    private final String mPhoneAreaCode;
    private final String mPhoneLocalNumber;
    private final String mEmail;
    private final String mSelectedLanguage;
    private final String mAccountType;
    private final String mPassword;
    private final String mClientApplicationType;

    public RegistrationCreateAccountDescriptor(String sessionId,
                                               String firstName,
                                               String lastName,
                                               String phoneCountryCode,
                                               String phoneAreaCode,
                                               String phoneLocalNumber,
                                               String email,
                                               String selectedLanguage,
                                               String accountType,
                                               String password,
                                               String clientApplicationType) {
        // The parser passed here reads the reply into a RegistrationCreateAccountResponse, and the
        // request is marked as GET.
        super(new RegistrationCreateAccountParser(), Method.GET);

        mSessionId = sessionId;
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneCountryCode = phoneCountryCode;
        mPhoneAreaCode = phoneAreaCode;
        mPhoneLocalNumber = phoneLocalNumber;
        mEmail = email;
        mSelectedLanguage = selectedLanguage;
        mAccountType = accountType;
        mPassword = password;
        mClientApplicationType = clientApplicationType;
    }

    @Override
    protected String getPayload() {
        // Fields go out in a fixed order, each followed by '&', so the string always ends with a
        // trailing '&'. For example, firstName "Ann Lee" becomes firstName=Ann+Lee&.
        return "sessionId=" + encode(mSessionId) + "&" +
                "firstName=" + encode(mFirstName) + "&" +
                "lastName=" + encode(mLastName) + "&" +
                "phoneCountryCode=" + encode(mPhoneCountryCode) + "&" +
                "phoneAreaCode=" + encode(mPhoneAreaCode) + "&" +
                "phoneLocalNumber=" + encode(mPhoneLocalNumber) + "&" +
                "email=" + encode(mEmail) + "&" +
                "selectedLanguage=" + encode(mSelectedLanguage) + "&" +
                "accountType=" + encode(mAccountType) + "&" +
                "password=" + encode(mPassword) + "&" +
                "clientApplicationType=" + encode(mClientApplicationType) + '&';
    }

    /**
     * A null value comes back as the literal text "null", because String.valueOf on a null String
     * gives "null". Any other value is form-encoded as UTF-8, so spaces become '+' and reserved
     * characters become %XX escapes.
     */
    private static String encode(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. The checked exception is rewrapped as unchecked so that callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getUrl() {
        return "/selfReg/registration/CreateAccount";
    }
}
