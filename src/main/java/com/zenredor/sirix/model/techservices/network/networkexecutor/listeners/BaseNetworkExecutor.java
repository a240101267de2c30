/*
 * Base for executors that run a RequestDescriptor through a performer. Each execute call builds a
 * fresh response parser, a result parser chosen by the subclass, a request wrapper over the shared
 * properties and client, and a new executable, then hands them all to the performer. When the
 * performer reports true, the executor listener hears onQueueIsNotEmpty. A synchronized flag can
 * switch the executor off, after which execute silently drops requests, and the queue methods let
 * callers empty the performer and then post a runnable that tells the listener.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.listeners;

import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkBroadcastEventSender;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutor;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutorListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.executables.NetworkExecutableImpl;
import com.zenredor.sirix.model.techservices.network.networkexecutor.performers.NetworkPerformer;
import com.zenredor.sirix.model.techservices.network.networkexecutor.performers.NetworkPerformerImpl;
import com.zenredor.sirix.model.techservices.network.networkexecutor.properties.NetworkRequestProperties;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkRequestImpl;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.parser.NetworkResponseParserImpl;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.squareup.okhttp.OkHttpClient;

public abstract class BaseNetworkExecutor implements NetworkExecutor {
    private static final String LOG = BaseNetworkExecutor.class.getSimpleName();
    /**
     * Built once in the constructor and reused by every postLastRunnable call.
     */
    private final FirstRunnableAfterClearingMessageQue mFirstRunnableAfterClearingMessageQue;

    private final NetworkExecutorListener mExecutorListener;

    private final NetworkBroadcastEventSender mEventSender;

    private final NetworkPerformer mNetworkPerformer;

    private final NetworkRequestProperties mNetworkRequestProperties;

    private final OkHttpClient mClient;

    /**
     * Starts true, and the shown code only ever sets it to false, so switching an instance off is
     * one-way.
     */
    private boolean mIsExecutable = true;

    public BaseNetworkExecutor(NetworkExecutorListener executorListener,
                               NetworkBroadcastEventSender eventSender, OkHttpClient client,
                               NetworkRequestProperties networkRequestProperties) {
        mFirstRunnableAfterClearingMessageQue = new FirstRunnableAfterClearingMessageQue(
                executorListener);
        mExecutorListener = executorListener;
        mEventSender = eventSender;
        mNetworkPerformer = new NetworkPerformerImpl();
        mNetworkRequestProperties = networkRequestProperties;
        mClient = client;
    }

    @Override
    public <T> void execute(RequestDescriptor<T> request,
                            NetworkResponseListener userListener) {
        // Requests made without the flag are never upgrade-to-live.
        execute(request, userListener, false);
    }

    @Override
    public <T> void execute(RequestDescriptor<T> request,
                            NetworkResponseListener userListener, boolean isUpgradeToLive) {

        // A dropped request gets no callback at all: neither the user listener nor the executor
        // listener is notified.
        if (isExecutable()) {
            final NetworkResponseParserImpl responseParser = new NetworkResponseParserImpl<>(request);
            final NetworkExecuteResultParser parser = getNetworkExecuteResultParser(mEventSender,
                    userListener);
            final NetworkRequestImpl requestImpl = new NetworkRequestImpl<>(
                    mNetworkRequestProperties,
                    request, mClient, responseParser);
            // A new executable for each request, so its stored status code and response never
            // carry over between requests.
            NetworkExecutableImpl executable = new NetworkExecutableImpl();
            if (mNetworkPerformer.performRequest(executable, requestImpl, parser, isUpgradeToLive)) {
                mExecutorListener.onQueueIsNotEmpty();
            }
        }
    }

    /**
     * Subclasses decide how each ExecutableResult becomes calls on the user listener and broadcast
     * events.
     */
    protected abstract NetworkExecuteResultParser getNetworkExecuteResultParser(
            NetworkBroadcastEventSender eventSender, NetworkResponseListener userListener);

    @Override
    public NetworkRequestProperties getNetworkRequestProperties() {
        return mNetworkRequestProperties;
    }

    @Override
    public synchronized boolean isExecutable() {
        return mIsExecutable;
    }

    @Override
    public void postLastRunnable() {
        mNetworkPerformer.postRunnable(mFirstRunnableAfterClearingMessageQue);
    }

    @Override
    public void removeCallbacksAndMessages() {
        // Clears pending work in the performer; the executor listener is not told until the
        // runnable from postLastRunnable runs.
        mNetworkPerformer.removeCallbacksAndMessages();
    }

    @Override
    public synchronized void setStatusUnExecutable() {
        mIsExecutable = false;
    }

    // Posted after the message queue has been cleared to notify the executor listener
    private static class FirstRunnableAfterClearingMessageQue implements Runnable {

        private final NetworkExecutorListener mExecutorListener;

        private FirstRunnableAfterClearingMessageQue(NetworkExecutorListener executorListener) {
            mExecutorListener = executorListener;
        }

        @Override
        public void run() {
            mExecutorListener.onRemoveCallbacksAndMessages();
        }
    }
}
