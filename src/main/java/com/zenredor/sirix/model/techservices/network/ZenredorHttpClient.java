package com.zenredor.sirix.model.techservices.network;

import com.c.a.ai;
import com.c.a.al;
import com.c.a.m;
import com.zenredor.sirix.model.techservices.network.exceptions.UrlIsNotSafeException;

/**
 * HTTP client that refuses to create a call for any request whose i() check fails.
 */
public class ZenredorHttpClient extends ai {

    public ZenredorHttpClient() {
        super();
    }

    @Override
    public m newCall(final al request) {

        // The check happens before any call object exists, so a refused request never reaches the
        // network layer.
        if(!request.i()) {
            throw new UrlIsNotSafeException();
        }

        return super.newCall(request);
    }
}
