package com.zenredor.sirix.model.techservices.network;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

/**
 * <p>
 * Stub for {@link RequestExecutionListener}.
 * Override needed method to handle result of HTTP response.
 * </p>
 *
 */
public class RequestExecutionListenerStub<Resp> implements RequestExecutionListener<Resp> {

    /**
     * Every method is a no-op, so subclasses override only the callbacks they need.
     */
    @Override
    public void onRequestSuccessful(Resp resp) {

    }

    @Override
    public void onSilentRelogin() {

    }

    @Override
    public void onRequestFailed(RequestFailedInfo requestFailedInfo) {

    }
}
