/*
 * Adapts NetworkResponseListener callbacks to a RequestExecutionListener and an optional
 * ErrorMessageListener. Each notify method either calls its target directly on the calling thread
 * or, when built for UI delivery, posts a Runnable to the UI handler. In that case the target runs
 * later on the UI thread and the caller returns first.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.listeners;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListener;

import xdroid.core.Global;

public class NetworkResponseListenerImpl<Resp> implements NetworkResponseListener<Resp> {
    private static final String LOG = NetworkResponseListenerImpl.class.getSimpleName();

    /**
     * Set only by the three-argument constructor; when it is null, error messages are dropped.
     */
    ErrorMessageListener mErrorMessageListener;

    final RequestExecutionListener<Resp> mRequestExecutionListener;
    /**
     * Fixed at construction. The one-argument and error-listener constructors both leave it false,
     * so only the two-argument constructor can turn on UI delivery.
     */
    private final boolean mIsNotifyInUIThread;

    public NetworkResponseListenerImpl(
            final RequestExecutionListener<Resp> userListener) {
        mRequestExecutionListener = userListener;
        mIsNotifyInUIThread = false;
    }

    public NetworkResponseListenerImpl(final RequestExecutionListener<Resp> userListener, boolean
            isNotifyInUIThread) {
        mRequestExecutionListener = userListener;
        mIsNotifyInUIThread = isNotifyInUIThread;
    }

    public NetworkResponseListenerImpl(final RequestExecutionListener<Resp> userListener,
                                       ErrorMessageListener errorMessageListener) {
        // Delegates with false, so an instance that carries an error listener always notifies on
        // the calling thread.
        this(userListener, false);
        mErrorMessageListener = errorMessageListener;
    }

    @Override
    public void notifyErrorMessage(final String message) {
        if (mErrorMessageListener != null) {
            if (mIsNotifyInUIThread) {
                // The message parameter is final so the anonymous Runnable can capture it; info
                // and resp below are final for the same reason.
                Global.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mErrorMessageListener.onErrorMessage(message);
                    }
                });
            } else
                mErrorMessageListener.onErrorMessage(message);
        }
    }

    @Override
    public void notifyOnSilentRelogin() {
        writeInLog("notifyOnSilentRelogin");
        if (mIsNotifyInUIThread) {
            Global.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    mRequestExecutionListener.onSilentRelogin();
                }
            });
        } else
            mRequestExecutionListener.onSilentRelogin();
    }

    @Override
    public void notifyRequestFailedInfo(final RequestFailedInfo info) {
        writeInLog("notifyRequestFailedInfo: " + info);
        // Failure and success callbacks make the same thread choice, so for a given instance a
        // listener sees both on the same kind of thread.
        if (mIsNotifyInUIThread) {
            Global.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    mRequestExecutionListener.onRequestFailed(info);
                }
            });
        } else
            mRequestExecutionListener.onRequestFailed(info);
    }

    @Override
    public void notifyRequestSuccess(final Resp resp) {
        writeInLog("notifyRequestSuccess: " + resp);
        if (mIsNotifyInUIThread) {
            Global.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    mRequestExecutionListener.onRequestSuccessful(resp);
                }
            });
        } else
            mRequestExecutionListener.onRequestSuccessful(resp);
    }

    private void writeInLog(String msg) {

    }
}
