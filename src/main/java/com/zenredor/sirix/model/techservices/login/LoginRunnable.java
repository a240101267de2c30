/*
 * Performs one blocking login HTTP request for the given credentials and leaves the outcome in
 * fields for the caller to read after run returns. The URL comes from the Brand whose name matches
 * the credentials' environment name. The client comes from Container with the given key store
 * resource, and the request descriptor's parser turns the body into a LoginResponse. Every
 * Throwable is caught and mapped to a RequestFailedInfo, and success is set only after parsing and
 * setEnv finish. These fields are neither volatile nor synchronized, so a reader on another thread
 * needs a happens-before edge, such as joining the thread.
 */
package com.zenredor.sirix.model.techservices.login;

import android.content.Context;

import com.squareup.okhttp.internal.Util;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.exceptions.PinningException;
import com.zenredor.sirix.model.techservices.network.exceptions.UrlIsNotSafeException;
import com.zenredor.sirix.model.techservices.network.gson.GsonFactory;
import com.zenredor.sirix.model.techservices.network.requests.LoginRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.LoginResponse;
import com.zenredor.sirix.model.utils.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import xdroid.core.IoUtils;
import xdroid.core.ObjectUtils;

public class LoginRunnable implements Runnable {
    private static final String LOG_TAG = LoginRunnable.class.getSimpleName();
    private final Context mContext;
    private final Credentials mCredentials;
    private final Settings mSettings;
    private final int mKeyStoreResId;

    /**
     * mFailedInfo is set only when run fails; check isSuccess before relying on getResult.
     */
    private RequestFailedInfo mFailedInfo;
    private LoginResponse mResult;

    private boolean mSuccess;
    private final Brand mEnv;

    private final Gson mGson;
    private final JsonParser mJsonParser;

    public LoginRunnable(Credentials credentials,
                         Settings settings,
                         Context context,
                         int keyStoreResId) {
        mContext = context;
        mKeyStoreResId = keyStoreResId;
        mCredentials = ObjectUtils.notNull(credentials);
        mEnv = ObjectUtils.notNull(Brand.findByName(mCredentials.getEnvironmentName()));
        mSettings = ObjectUtils.notNull(settings);
        mGson = GsonFactory.create();
        mJsonParser = new JsonParser();
    }

    private Charset charset(ResponseBody responseBody) {
        MediaType contentType = responseBody.contentType();
        // Uses the charset from the response's Content-Type and falls back to UTF-8 when the
        // header is absent or names no charset.
        return contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
    }

    public RequestFailedInfo getFailedInfo() {
        return mFailedInfo;
    }

    public LoginResponse getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public void run() {

        InputStream inputStream = null;

        try {
            LoginRequestDescriptor descriptor = new LoginRequestDescriptor(mCredentials.getLogin(), mCredentials.getPassword());

            OkHttpClient client = Container.newHttpClient(mContext, mSettings, mKeyStoreResId, true);
            String url = mEnv.getCurrentOption(BrandFeature.TRADING);

            Response response = client.newCall(descriptor.createRequest(url)).execute();
            // For a non-2xx status the body is closed here, because inputStream is not yet
            // assigned and the finally block would not close it. The IOException thrown next ends
            // up as UNABLE_TO_CONNECT_TO_SERVER.
            if (!response.isSuccessful()) {
                IoUtils.close(response.body());
                throw new IOException("No response from the server " + url);
            }

            inputStream = response.body().byteStream();
            Charset charset = charset(response.body());

            //noinspection unchecked
            mResult = (LoginResponse) descriptor.getParser().parse(mGson, mJsonParser, inputStream, charset);
            mResult.setEnv(mEnv);
            mSuccess = true;
        } catch (FailureRequestException exc) {
            mFailedInfo = exc.getErrorCode();
        } catch (IOException exc) {
            mFailedInfo = new RequestFailedInfo(RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER);
        } catch (PinningException exc) {
            mFailedInfo = new RequestFailedInfo(RequestFailReason.CONNECTION_IS_NOT_TRUSTED);
        } catch (UrlIsNotSafeException exc) {
            mFailedInfo = new RequestFailedInfo(RequestFailReason.URL_IS_NOT_SECURE);
        } catch (Throwable exc) {
            mFailedInfo = new RequestFailedInfo(RequestFailReason.UNKNOWN);
        } finally {
            // Runs on success and on every failure path.
            IoUtils.close(inputStream);
        }
    }

}
