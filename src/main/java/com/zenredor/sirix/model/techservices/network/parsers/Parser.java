/*
 * Per-response parsing contract: the caller supplies Gson, a JsonParser, the body stream and its
 * charset, and a failed parse is reported as FailureRequestException.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a response body into the request's result type.
 */
public interface Parser<Resp> {

    Resp parse(Gson gson, JsonParser jsonParser, InputStream inputStream, Charset charset) throws FailureRequestException;

    /**
     * Supplies the converter used for server time conversion.
     */
    void setTimeConverter(ITimeConverter timeConverter);

    long convertToServerTime(long clientTime);
}
