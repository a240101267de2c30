/*
 * Generic in the response type: the success callback gets the parsed Resp, while errors, failure
 * info and silent re-login arrive through separate calls.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.listeners;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

/**
 * Receives the outcome of a request from its result parser.
 */
public interface NetworkResponseListener<Resp> {

    void notifyErrorMessage(String message);

    void notifyOnSilentRelogin();

    void notifyRequestFailedInfo(RequestFailedInfo info);

    void notifyRequestSuccess(Resp resp);
}
