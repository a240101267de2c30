/*
 * Per-feature executor contract: requests come in through execute, optionally flagged as an
 * upgrade to live, and results go to the given NetworkResponseListener. The other methods expose
 * the executor's request properties, report or switch off whether it still takes work, and act on
 * its queue by posting a last runnable or removing pending callbacks.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.properties.NetworkRequestProperties;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;

/**
 * Runs requests for one server feature on its own queue and reports results to the listener.
 */
public interface NetworkExecutor {

    <T> void execute(RequestDescriptor<T> request, NetworkResponseListener userListener);

    <T> void execute(RequestDescriptor<T> request, NetworkResponseListener userListener, boolean isUpgradeToLive);

    /**
     * Properties that describe how this executor's requests are sent.
     */
    NetworkRequestProperties getNetworkRequestProperties();

    boolean isExecutable();

    void postLastRunnable();

    void removeCallbacksAndMessages();

    void setStatusUnExecutable();
}
