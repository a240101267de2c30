/*
 * Adapts a descriptor's own parser to OkHttp responses. It works out the body's charset, opens the
 * body's byte stream and hands the descriptor's parser the Gson, the JsonParser, the stream and
 * the charset. The stream is closed afterwards, whether parsing returns or throws. The Gson from
 * GsonFactory and the JsonParser are built once per instance and reused on every parse call.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.requests.parser;

import com.squareup.okhttp.internal.Util;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.gson.GsonFactory;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class NetworkResponseParserImpl<T> implements NetworkResponseParser<T> {


    private static final String LOG = NetworkResponseParserImpl.class.getSimpleName();

    private final Gson mGson;
    private final JsonParser mJsonParser;
    private final RequestDescriptor<T> mRequestDescriptor;

    public NetworkResponseParserImpl(RequestDescriptor<T> requestDescriptor) {
        mRequestDescriptor = requestDescriptor;
        mGson = GsonFactory.create();
        mJsonParser = new JsonParser();
    }

    /**
     * Falls back to Util.UTF_8 when the body has no content type or its content type names no charset.
     */
    private Charset charset(ResponseBody responseBody) {
        Charset charset = Util.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // MediaType.charset returns the given default when the content type carries no charset
            // parameter.
            charset = contentType.charset(Util.UTF_8);
        }
        return charset;
    }

    @Override
    public T parse(Response response) throws FailureRequestException, IOException {
        InputStream inputStream = null;
        try {
            Charset charset = charset(response.body());
            inputStream = response.body().byteStream();
            // Any exception from the descriptor's parser propagates to the caller, but only after
            // the finally block has closed the stream.
            return mRequestDescriptor.getParser()
                    .parse(mGson, mJsonParser, inputStream, charset);
        } finally {
            // Errors from close are ignored, so they cannot replace the parsed result or the
            // exception already being thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }

}
