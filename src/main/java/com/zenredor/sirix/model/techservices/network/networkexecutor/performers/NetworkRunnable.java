/*
 * Performs one attempt of a request and schedules the next. run consumes one attempt from the
 * shared NetworkRequest, executes it and reports the result together with current network
 * availability. It then stops and calls clean when the job is done or no attempts remain.
 * Otherwise it posts a fresh NetworkRunnable on the same Handler after the request's delay. The
 * counter lives in the request object, so each retry sees the count left by the one before.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.performers;

import android.os.Handler;

import com.zenredor.sirix.common.NetworkUtils;
import com.zenredor.sirix.model.techservices.network.networkexecutor.executables.ExecutableResult;
import com.zenredor.sirix.model.techservices.network.networkexecutor.executables.NetworkExecutable;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkExecuteResultParser;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkRequest;

public class NetworkRunnable implements Runnable {

    private static final String LOG = NetworkRunnable.class.getSimpleName();

    private final Handler mHandler;
    private final NetworkExecutable mExecutable;
    private final NetworkRequest mRequest;
    private final NetworkExecuteResultParser mExecuteResultParser;

    public NetworkRunnable(Handler handler, NetworkExecutable executable, NetworkRequest request, NetworkExecuteResultParser
            executeResultParser) {
        mHandler = handler;
        mExecutable = executable;
        mRequest = request;
        mExecuteResultParser = executeResultParser;
    }

    /**
     * Despite its name, run calls this for every result the executable returns, whether or not the
     * job is done.
     */
    private void handleSuccessResult(ExecutableResult result, NetworkExecuteResultParser returnHandler) {
        if (returnHandler != null) {
            returnHandler.onNetworkExecuteResult(result, isNetworkUp());
        }
    }

    private void resendRequest(NetworkExecuteResultParser returnHandler) {
        // The new runnable reuses the same request object, so attempts already used stay used.
        sendMessageDelayed(new NetworkRunnable(mHandler, mExecutable, mRequest, returnHandler), mRequest.getDelayBetweenAttempts());
    }

    protected boolean isNetworkUp() {
        return NetworkUtils.isNetworkAvailable();
    }

    @Override
    public void run() {
        // If any of the three is null, run does nothing at all, and clean is never called.
        if (mExecutable != null && mRequest != null && mExecuteResultParser != null) {
            // Example with 3 attempts: the first run executes and leaves 2, then resends, the next
            // leaves 1, then resends, the next leaves 0, then cleans. With 0 attempts at the
            // start, nothing is executed and clean is called straight away.
            if (mRequest.getAttempts() > 0) {

                // The attempt is consumed before executing, so a later check of 0 means the last
                // try has already run.
                mRequest.decrementAttempts();

                ExecutableResult result = mExecutable.execute(mRequest);

                handleSuccessResult(result, mExecuteResultParser);

                if (result.isJobDone()) {
                    mExecuteResultParser.clean();
                    return;
                }
            }

            // This is reached after a failed try, or when no try was left, and it decides between
            // retrying and final cleanup.
            if (mRequest.getAttempts() > 0) {
                resendRequest(mExecuteResultParser);
            } else {
                mExecuteResultParser.clean();
            }
        }
    }

    public void sendMessageDelayed(Runnable runnable, long delayMillis) {
        // The delay is in milliseconds and uses the Handler this runnable was built with.
        mHandler.postDelayed(runnable, delayMillis);
    }

}
