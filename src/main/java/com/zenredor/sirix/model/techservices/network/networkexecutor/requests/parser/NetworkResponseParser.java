/*
 * Turns an OkHttp Response into a value of type T. It may throw FailureRequestException or
 * IOException.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.requests.parser;

import com.squareup.okhttp.Response;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

public interface NetworkResponseParser<T> {

    T parse(Response response) throws FailureRequestException, java.io.IOException;

}
