/*
 * Single-method callback with no arguments, signalling that the shutdown has finished.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

/**
 * Told once every executor has emptied its queue after a shutdown.
 */
public interface ExecutorsListener {

    void onAllExecutorsStopped();
}
