/*
 * Receives one result per attempt until clean is called at the end of the request.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.listeners;

import com.zenredor.sirix.model.techservices.network.networkexecutor.executables.ExecutableResult;

/**
 * Turns each attempt's result into listener calls and broadcast events.
 */
public interface NetworkExecuteResultParser {

    /**
     * The flag tells whether a silent re-login may still be tried for this result.
     */
    void onNetworkExecuteResult(ExecutableResult result, boolean isSilentReloginPossible);

    /**
     * Drops the listeners once the request is finished.
     */
    void clean();
}
