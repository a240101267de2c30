package com.zenredor.sirix.model.techservices.network;

import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Response;
import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.messages.SessionExpiredMessage;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

import java.io.IOException;

import xdroid.core.ObjectUtils;

/**
 * <p>
 * Base class for Runnable Objects, which executes HTTP request and deliver results.
 * </p>
 *
 * <p>
 * <b>Handles all exception cases and callbacks to {@link RequestExecutionListener} through the result handler.</b>
 * </p>
 *
 */
public abstract class AErrorHandlingRequestRunnable<Resp> implements Runnable {

    /**
     * Tag for log output from this class.
     */
    private static final String LOG_TAG = AErrorHandlingRequestRunnable.class.getSimpleName();

    /**
     * Receives a SessionExpiredMessage when a failed response has status 401.
     */
    private final IMessageBus mMessageBus;

    /**
     * Listener that receives the request result
     */
    final RequestExecutionListener<Resp> mOnResultListener;

    /**
     * Handler through which all results are delivered to the listener
     */
    protected abstract Handler getResultHandler();

    /**
     * Default constructor
     *
     * @param uiEventListener UI Event Listener
     */
    public AErrorHandlingRequestRunnable(final RequestExecutionListener<Resp> uiEventListener, final IMessageBus messageBus) {
        // Both collaborators must be non-null; results are always posted through the result
        // handler to this listener.
        mOnResultListener = ObjectUtils.notNull(uiEventListener);
        mMessageBus = ObjectUtils.notNull(messageBus);
    }

    /**
     * Performs the request and reports its outcome through notifyRequestSuccess,
     * handleRequestFailed or handleException.
     */
    protected abstract void runRequest();

    @Override
    public final void run() {
        try {
            runRequest();
        } catch (Throwable th) {
            handleException(th);
        }
    }

    /**
     * Router function to handle various {@link Throwable} occured during request execution
     *
     * @param th
     */
    public void handleException(final Throwable th) {
        // FailureRequestException already carries its RequestFailedInfo. Any other IOException
        // becomes UNABLE_TO_CONNECT_TO_SERVER, and every other Throwable becomes UNKNOWN.
        if (th instanceof FailureRequestException) {
            final FailureRequestException fex = (FailureRequestException) th;
            notifyRequestFailed(fex.getErrorCode());
        } else if (th instanceof IOException) {
            notifyRequestFailed(new RequestFailedInfo(RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER));
        } else {
            notifyRequestFailed(new RequestFailedInfo(RequestFailReason.UNKNOWN));
        }
    }

    /**
     * Handles a failed HTTP response
     *
     * @param response
     */
    protected void handleRequestFailed(final Response response) {

        // A canceled request reports nothing, and no session message is published.
        if (isCanceled()) {
            return;
        }

        // A 401 status is published on the message bus as an expired session before the listener
        // hears of the failure. Both use the same status value.
        if (response.code() == 401) {
            mMessageBus.publish(new SessionExpiredMessage());
        }

        notifyRequestFailed(new RequestFailedInfo(RequestFailReason.httpStatusToReason(response.code())));
    }

    /**
     * Checked before each delivery. Once it returns true, the listener receives no further
     * callbacks from this runnable.
     */
    protected abstract boolean isCanceled();

    /**
     * Delivers a request failure to listener
     *
     * @param requestFailedInfo
     */
    protected void notifyRequestFailed(final RequestFailedInfo requestFailedInfo) {

        if (isCanceled()) {
            return;
        }

        // The message "what" is the listener's identity hash, so pending deliveries for one
        // listener share a code on the handler's queue. The Runnable goes as the message obj,
        // which the result handler's callback runs on the handler's thread.
        final Message errorMessage = Message.obtain(getResultHandler(), System.identityHashCode(mOnResultListener), new Runnable() {
            @Override
            public void run() {
                mOnResultListener.onRequestFailed(requestFailedInfo);
            }
        });
        errorMessage.sendToTarget();
    }

    /**
     * Delivers request successful response to listener
     *
     * @param response
     */
    public void notifyRequestSuccess(final Resp response) {

        if (isCanceled()) {
            return;
        }

        // The same identity-hash code and callback scheme as failure delivery, so success and
        // failure messages for one listener share a "what".
        final Message successMessage = Message.obtain(getResultHandler(), System.identityHashCode(mOnResultListener), new Runnable() {

            @Override
            public void run() {
                mOnResultListener.onRequestSuccessful(response);
            }
        });
        successMessage.sendToTarget();
    }

}
