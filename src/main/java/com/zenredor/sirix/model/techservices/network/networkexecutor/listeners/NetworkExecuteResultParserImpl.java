/*
 * Turns one ExecutableResult into listener callbacks and broadcast events. onNetworkExecuteResult
 * picks one branch by priority and hands off to a handler. IO failures are reported only once the
 * request has no attempts left, and then they either start a silent relogin or report a failure. A
 * shared AtomicBoolean stops all reporting once shutdown is set, and clean drops the listener and
 * sender.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.listeners;

import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkBroadcastEventSender;
import com.zenredor.sirix.model.techservices.network.networkexecutor.executables.ExecutableResult;
import com.zenredor.sirix.model.techservices.network.networkexecutor.properties.NetworkRequestProperties;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkEvent;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkExecuteResultParserImpl implements NetworkExecuteResultParser {
    private static final String LOG_TAG = NetworkExecuteResultParserImpl.class.getSimpleName();

    private NetworkBroadcastEventSender mSender;

    private NetworkResponseListener mListener;

    /**
     * Shared with the creator, so a shutdown set elsewhere takes effect on the next result without
     * clean being called.
     */
    private final AtomicBoolean mIsShutDown;

    /**
     * Null when built with the three-argument constructor, which makes a silent relogin always
     * broadcast ATTEMPT_TO_NEW_SERVER.
     */
    private NetworkRequestProperties mProperties;

    public NetworkExecuteResultParserImpl(AtomicBoolean isShutDown,
                                          NetworkBroadcastEventSender sender,
                                          NetworkResponseListener listener) {
        mIsShutDown = isShutDown;
        mSender = sender;
        mListener = listener;
    }

    public NetworkExecuteResultParserImpl(AtomicBoolean isShutDown,
                                          NetworkBroadcastEventSender sender,
                                          NetworkResponseListener listener,
                                          NetworkRequestProperties properties) {
        this(isShutDown, sender, listener);
        mProperties = properties;
    }

    @Override
    public void onNetworkExecuteResult(ExecutableResult result, boolean isSilentReloginPossible) {
        if (!mIsShutDown.get()) {
            // For example, a 503 with no body and no exception reaches the last branch and is
            // reported as httpStatusToReason(503). A 204 whose parsed body is null matches no
            // branch, so nothing is reported.
            final Throwable t = result.getThrowable();
            // Order matters. A parsed body wins, then 401 as session expiry, then exceptions. A
            // non-2xx response with no exception and a status other than 401 reports a failure.
            if (result.getSuccessResult() != null)
                handleSuccessResult(result);
            else if (result.getHttpStatusCode() == 401)
                handleSessionExpired();
            else if (t != null)
                handleResultWithException(result, t, isSilentReloginPossible);
            else if (result.getHttpStatusCode() < 200 || result.getHttpStatusCode() >= 300)
                notifyListener(new RequestFailedInfo(
                        RequestFailReason.httpStatusToReason(result.getHttpStatusCode())));
        }
    }

    private void handleIOExceptionResult(ExecutableResult result, boolean isSilentReloginPossible) {
        // With attempts left nothing is reported, leaving the request to be tried again. Example:
        // with attempts 0, not upgrade-to-live, relogin possible and properties null, the listener
        // gets onSilentRelogin and then ATTEMPT_TO_NEW_SERVER is broadcast; the same case with
        // upgrade-to-live true gives an UNKNOWN failure.
        if (result.getAttemptsToRequestAgain() == 0) {
            if (!result.isUpgradeToLive() && isSilentReloginPossible) {
                mListener.notifyOnSilentRelogin();
                if (mProperties != null) {
                    // With properties present, the new-server event goes out only for the TRADING
                    // environment; other environments get the relogin notice alone.
                    if (mProperties.getEnvironmentType() == BrandFeature.TRADING) {
                        sendEvent(NetworkEvent.ATTEMPT_TO_NEW_SERVER);
                    }
                } else
                    sendEvent(NetworkEvent.ATTEMPT_TO_NEW_SERVER);
            } else {
                // Relogin not being possible is read as lost connectivity. The remaining case, an
                // upgrade-to-live request where relogin was possible, is reported as UNKNOWN.
                if (!isSilentReloginPossible) {
                    notifyListener(new RequestFailedInfo(RequestFailReason.NO_INTERNET_CONNECTION));
                } else {
                    notifyListener(new RequestFailedInfo(RequestFailReason.UNKNOWN));
                }
            }
        }
    }

    private void handleResultWithException(ExecutableResult result, Throwable t,
                                           boolean isSilentReloginPossible) {
        if (t instanceof IOException) {
            handleIOExceptionResult(result, isSilentReloginPossible);
        } else {
            if (t instanceof FailureRequestException) {
                FailureRequestException e = (FailureRequestException) t;
                notifyListener(e.getErrorCode());
            } else {
                notifyListener(new RequestFailedInfo(RequestFailReason.UNKNOWN));
            }
        }

        // A FailureRequestException yields two callbacks: its error code as a failure above, then
        // its message here.
        if (t instanceof FailureRequestException)
            if (mListener != null)
                mListener.notifyErrorMessage(t.getMessage());
    }

    private void handleSessionExpired() {
        // The broadcast goes out before the listener hears about the 401 failure.
        sendEvent(NetworkEvent.SESSION_EXPIRED);
        notifyListener(new RequestFailedInfo(RequestFailReason.httpStatusToReason(401)));
    }

    private void handleSuccessResult(ExecutableResult result) {
        mListener.notifyRequestSuccess(result.getSuccessResult());
    }

    private void notifyListener(RequestFailedInfo info) {
        mListener.notifyRequestFailedInfo(info);
    }

    private void sendEvent(NetworkEvent event) {
        mSender.handleEvent(event);
    }

    @Override
    public void clean() {
        // Only the listener and sender are released; the shared shutdown flag is left as it is.
        mListener = null;
        mSender = null;
    }
}
