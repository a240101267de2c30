/*
 * Worker-queue contract: a request is queued together with the executable that runs it and the
 * parser that reads its result, at the head of the queue when addToTop is set.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.performers;

import com.zenredor.sirix.model.techservices.network.networkexecutor.executables.NetworkExecutable;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkExecuteResultParser;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkRequest;

/**
 * Queues requests on a worker thread.
 */
public interface NetworkPerformer {

    /**
     * Returns whether the request was queued.
     */
    boolean performRequest(NetworkExecutable executable, NetworkRequest networkRequest, NetworkExecuteResultParser resultParser, boolean addToTop);

    /**
     * Runs arbitrary work on the same queue, without tying it to any request.
     */
    void postRunnable(Runnable runnable);

    /**
     * Drops the work still pending on the queue.
     */
    void removeCallbacksAndMessages();
}
