package com.zenredor.sirix.model.techservices.network;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

/**
 * <p>
 * This listener is used to deliver results of asynchronous http request executions.
 * </p>
 *
 */
public interface RequestExecutionListener<Resp> {

    /**
     * Request has completed successfully
     *
     */
    public void onRequestSuccessful(Resp resp);

    /**
     * Callback with no arguments for a silent re-login.
     */
    public void onSilentRelogin();

    /**
     * Request failed.
     *
     */
    public void onRequestFailed(RequestFailedInfo requestFailedInfo);

}
