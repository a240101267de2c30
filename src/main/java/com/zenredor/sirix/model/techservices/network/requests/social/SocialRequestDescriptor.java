/*
 * Shared base for social calls that need a server address. It appends maxItems=100 and
 * webServerAddress after the session base payload, and subclasses such as SocialStreamDescriptor
 * call super.getPayload() and then add their own pairs.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.Parser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;

public abstract class SocialRequestDescriptor<Resp> extends SessionRequestDescriptor<Resp> {

    private String mSocialServerAddress;

    public SocialRequestDescriptor(Parser<Resp> parser, String sessionId, String socialServerAddress) {
        super(parser, sessionId);
        mSocialServerAddress = socialServerAddress;
    }

    @Override
    protected String getPayload() {
        // maxItems is fixed at 100 for every subclass.
        String paloadString = "";
        paloadString += "maxItems=100" + "&" +
                "webServerAddress=" + mSocialServerAddress + '&';
        return super.getPayload() + paloadString;
    }
}
