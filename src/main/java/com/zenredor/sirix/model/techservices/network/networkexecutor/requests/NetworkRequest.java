/*
 * Contract for a single request: an attempt counter that can be decremented, the delay between
 * retries, the OkHttp client and Request to send, and a way to turn the Response into a result of
 * type Resp.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.requests;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

public interface NetworkRequest<Resp> {

    void decrementAttempts();

    int getAttempts();

    long getDelayBetweenAttempts();

    OkHttpClient getOkHttpClient();

    Request getRequest();

    Resp getResult(Response response) throws FailureRequestException, java.io.IOException;

    boolean isUpgradeToLive();

}
