package com.zenredor.sirix.model.techservices.network;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Call;
import com.zenredor.sirix.model.techservices.network.exceptions.UrlIsNotSafeException;

/**
 * HTTP client that refuses to create a call for any request whose isHttps() check fails.
 */
public class ZenredorHttpClient extends OkHttpClient {

    public ZenredorHttpClient() {
        super();
    }

    @Override
    public Call newCall(final Request request) {

        // The check happens before any call object exists, so a refused request never reaches the
        // network layer.
        if(!request.isHttps()) {
            throw new UrlIsNotSafeException();
        }

        return super.newCall(request);
    }
}
