package com.zenredor.sirix.model.techservices.network.networkexecutor.requests.parser;

import com.c.a.aq;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

/**
 * Turns a raw HTTP response into the typed result, or throws a FailureRequestException.
 */
public interface NetworkResponseParser<T> {

    T parse(aq response) throws FailureRequestException;

}
