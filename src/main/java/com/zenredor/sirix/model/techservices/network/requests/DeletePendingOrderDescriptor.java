/*
 * Describes a session-bound POST to /Trading/DeletePendingOrder that names one pending order by
 * its id, with DefaultParser reading the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.techservices.network.parsers.DefaultParser;
import com.zenredor.sirix.model.techservices.network.responses.DefaultResponse;

public class DeletePendingOrderDescriptor extends SessionRequestDescriptor<DefaultResponse> {
    private final long mId;

    public DeletePendingOrderDescriptor(String sessionId, long id) {
        super(new DefaultParser(), sessionId);
        mId = id;
    }

    @Override
    protected String getPayload() {
        // Appends to the base's sessionID pair, so session s and id 42 give
        // "sessionID=s&orderPlatformID=42&"; the trailing "&" lets getBodyContent add its time
        // fields right after it.
        return super.getPayload() + "orderPlatformID=" + mId + "&";
    }

    @Override
    public String getUrl() {
        return "/Trading/DeletePendingOrder";
    }
}
