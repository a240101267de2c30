/*
 * Describes the registration Start call. It stores a domain name and a client application type,
 * sends them as two key=value pairs with GET through a RegistrationStartParser, and flags the
 * request as single-attempt.
 */
package com.zenredor.sirix.model.techservices.network.requests.crm;

import com.zenredor.sirix.model.techservices.network.parsers.crm.RegistrationStartParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.crm.RegistrationStartResponse;

public class RegistrationStartDescriptor extends RequestDescriptor<RegistrationStartResponse> {

    private final String mWebtraderDomainName;
    private final String mClientApplicationType;

    public RegistrationStartDescriptor(String webtraderDomainName, String clientApplicationType) {
        super(new RegistrationStartParser(), Method.GET);
        mWebtraderDomainName = webtraderDomainName;
        mClientApplicationType = clientApplicationType;
    }

    @Override
    public boolean isSingleAttempt() {
        return true;
    }

    @Override
    protected String getPayload() {
        // Values are concatenated as given, so a null field shows up as text, for example
        // webtraderDomainName=null&. The result ends with '&'.
        return "webtraderDomainName=" + mWebtraderDomainName + '&' +
                "clientApplicationType=" + mClientApplicationType + '&';
    }

    @Override
    public String getUrl() {
        return "/selfReg/registration/Start";
    }
}
