/*
 * Base for requests made inside a logged-in session: it stores the session id and starts each
 * payload with "sessionID=<id>&", which subclasses extend by calling super.getPayload() first.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.techservices.network.parsers.Parser;

public abstract class SessionRequestDescriptor<Resp> extends RequestDescriptor<Resp> {
    private final String mSessionId;

    public SessionRequestDescriptor(Parser<Resp> parser, String sessionId) {
        super(parser);

        mSessionId = sessionId;
    }

    @Override
    protected String getPayload() {
        // The id is not URL encoded, and the trailing "&" lets subclasses append their own pairs
        // directly.
        return "sessionID=" + mSessionId + "&";
    }
}
