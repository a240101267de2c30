/*
 * Two signals from one executor: work has been queued, and the queue has been cleared through
 * removeCallbacksAndMessages.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

/**
 * Told by one executor when its queue gets work and when it has been cleared.
 */
public interface NetworkExecutorListener {

    void onQueueIsNotEmpty();

    void onRemoveCallbacksAndMessages();
}
