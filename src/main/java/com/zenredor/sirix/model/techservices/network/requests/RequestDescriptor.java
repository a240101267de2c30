/*
 * Base for every request: each subclass supplies an endpoint path and a form payload, and this
 * class turns them into an OkHttp Request. POST, the default, sends the payload plus time fields
 * as a form body, while GET appends the bare payload to the URL. The parser given at construction
 * is kept for reading the reply and receives the time converter.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.techservices.network.parsers.Parser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import xdroid.core.ObjectUtils;

public abstract class RequestDescriptor<Resp> {
    private Parser<Resp> mParser;
    private Method mMethod;

    public RequestDescriptor(Parser<Resp> parser) {
        mParser = ObjectUtils.notNull(parser);
        mMethod = Method.POST;
    }

    public RequestDescriptor(Parser<Resp> parser, Method method) {
        mParser = ObjectUtils.notNull(parser);
        mMethod = method;
    }

    /**
     * Each implementation returns "key=value" pairs joined by "&"; POST payloads must end with "&"
     * because getBodyContent appends to them directly.
     */
    protected abstract String getPayload();

    /** Form-encodes a payload value as UTF-8, so characters like "&", "=" or "+" stay in it. */
    protected static String urlEncode(String value) {
        try {
            // UTF-8 is always supported by the JVM, so the exception is wrapped only to satisfy
            // the checked signature.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public Request createRequest(String baseUrl) {
        // Any method other than POST, which here means GET, takes the query-string path.
        return mMethod == Method.POST ? createPostRequest(baseUrl) : createGetRequest(baseUrl);
    }

    public Request createGetRequest(String baseUrl) {

        return new Request.Builder().url(baseUrl + getUrl() + "?" + getPayload()).get().build();
    }

    public Request createPostRequest(String baseUrl) {
        // The Content-Type header is set explicitly as well as through the body's media type from
        // getContentType.
        Request res = new Request.Builder()
                        .url(baseUrl + getUrl())
                        .post(getBody())
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .build();
        return res;
    }

    protected RequestBody getBody() {
        return RequestBody.create(getContentType(), getBodyContent());
    }

    protected MediaType getContentType() {
        return MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    public String getBodyContent() {
        // One timestamp is read once and used for both fields, so they always match: payload
        // "sessionID=s&" at time 1000 gives "sessionID=s&time=1000&_dc=1000&".
        long currentTime =  System.currentTimeMillis();
        return getPayload()
                        + "time=" + currentTime
                        + "&_dc=" + currentTime + "&";
    }

    public abstract String getUrl();

    public Parser<Resp> getParser() {
        return mParser;
    }

    public boolean isSingleAttempt() {
        return false;
    }

    /**
     * The converter is not kept here; it is passed on to the parser.
     */
    public void setTimeConverter(ITimeConverter converter) {
        mParser.setTimeConverter(converter);
    }

    public enum Method {
        POST,
        GET
    }
}
