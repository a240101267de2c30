/*
 * Joins the shared properties, a descriptor and a response parser into one request. The
 * constructor fixes the attempt count and passes any time converter to the descriptor. Retry code
 * then decrements and reads that count. getRequest builds the OkHttp Request from the
 * environment's current URL, and getResult hands the Response to the response parser.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.requests;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.networkexecutor.properties.NetworkRequestProperties;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.parser.NetworkResponseParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;

import java.util.concurrent.atomic.AtomicInteger;

public class NetworkRequestImpl<T> implements NetworkRequest<T> {

    private final NetworkRequestProperties mProperties;
    private final RequestDescriptor<T> mRequestDescriptor;
    private final OkHttpClient mOkHttpClient;
    /**
     * AtomicInteger keeps each decrement and read atomic when the request is touched from more
     * than one thread.
     */
    private final AtomicInteger mAttempts;

    private final NetworkResponseParser<T> mNetworkResponseParser;

    public NetworkRequestImpl(NetworkRequestProperties properties, RequestDescriptor<T> requestDescriptor,
                              OkHttpClient okHttpClient, NetworkResponseParser<T> networkResponseParser) {
        mProperties = properties;
        mRequestDescriptor = requestDescriptor;
        mOkHttpClient = okHttpClient;

        // The converter reaches the descriptor only when both the properties and the converter are
        // non-null, and only once, here in the constructor.
        ITimeConverter iTimeConverter = null;
        if (mProperties != null) {
            iTimeConverter = mProperties.getTimeConverter();
        }

        if (iTimeConverter != null) {
            mRequestDescriptor.setTimeConverter(iTimeConverter);
        }

        // Example: a single-attempt descriptor gets 1 whatever the settings say. Otherwise it gets
        // the settings value, such as 3. With null properties it gets 0, and NetworkRunnable then
        // cleans up without ever executing.
        int attempts = mRequestDescriptor.isSingleAttempt() ? 1 : (mProperties != null ? mProperties.getAttemptsPerServer() : 0);
        mAttempts = new AtomicInteger(attempts);

        mNetworkResponseParser = networkResponseParser;
    }

    @Override
    public void decrementAttempts() {
        mAttempts.decrementAndGet();
    }

    @Override
    public int getAttempts() {
        return mAttempts.get();
    }

    @Override
    public long getDelayBetweenAttempts() {
        // A delay of 0 means a retry is posted with no wait.
        return mProperties != null ? mProperties.getDelayBetweenAttempts() : 0L;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    @Override
    public Request getRequest() {
        String url = null;
        // The URL is the environment's current option for this request's feature type. Null is
        // returned when no environment is set or it yields no URL for that type.
        if (mProperties.getEnvironment() != null) {
            url = mProperties.getEnvironment().getCurrentOption(mProperties.getEnvironmentType());
        }
        if (url != null) {
            Request r = mRequestDescriptor.createRequest(url);
            return r;
        }
        return null;
    }

    @Override
    public T getResult(Response response) throws FailureRequestException, java.io.IOException {
        return mNetworkResponseParser.parse(response);
    }

    @Override
    public boolean isUpgradeToLive() {
        // This is a plain substring test on the descriptor's URL.
        return mRequestDescriptor.getUrl().contains("UpgradeToLive");
    }

    @Override
    public String toString() {
        // Only the descriptor is shown, not the attempt count or the properties.
        return "NetworkRequestImpl{" +
                "mRequestDescriptor=" + mRequestDescriptor +
                '}';
    }

}
