package com.zenredor.sirix.model.techservices.network.networkexecutor.listeners;

import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkBroadcastEventSender;
import com.zenredor.sirix.model.techservices.network.networkexecutor.executables.ExecutableResult;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the default parser and reports server errors that carry only a status with the CRM's own
 * reasons, so each failure reaches the listener once.
 */
public class CrmNetworkExecuteResultParser implements NetworkExecuteResultParser {

    private NetworkResponseListener mListener;
    private NetworkExecuteResultParser mNetworkExecuteResultParser;
    private AtomicBoolean mIsShutDown;

    public CrmNetworkExecuteResultParser(
            AtomicBoolean isShutDown, NetworkBroadcastEventSender senderBroadcastEvent,
            NetworkResponseListener userListener) {
        this.mListener = userListener;
        this.mIsShutDown = isShutDown;
        mNetworkExecuteResultParser = new NetworkExecuteResultParserImpl(isShutDown,
                senderBroadcastEvent, userListener);
    }

    @Override
    public void onNetworkExecuteResult(ExecutableResult result, boolean isSilentReloginPossible) {
        // A failure with only a status is reported once, below, with the CRM's own reasons.
        if (result.getSuccessResult() != null || result.getThrowable() != null
                || result.getHttpStatusCode() == 401) {
            mNetworkExecuteResultParser.onNetworkExecuteResult(result, isSilentReloginPossible);
        } else {
            handleSelfRegServerErrorResponse(result);
        }
    }

    private void handleSelfRegServerErrorResponse(ExecutableResult result) {
        if (mIsShutDown.get() || mListener == null) {
            return;
        }
        // Only results with neither a body nor an exception get here; IO failures stay with the
        // wrapped parser, which handles them through retry or relogin.
        if (result.getHttpStatusCode() == 500) {
            // 500 and every unlisted code map to UNKNOWN. Only 404 is reported as a connection
            // problem.
            mListener.notifyRequestFailedInfo(new RequestFailedInfo(RequestFailReason.UNKNOWN));
        }else if (result.getHttpStatusCode() == 404) {
            mListener.notifyRequestFailedInfo(new RequestFailedInfo(RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER));
        }else {
            mListener.notifyRequestFailedInfo(new RequestFailedInfo(RequestFailReason.UNKNOWN));
        }
    }

    @Override
    public void clean() {
        mNetworkExecuteResultParser.clean();
        // Failures passed to onNetworkExecuteResult after clean are not reported to the listener.
        mListener = null;
    }
}
