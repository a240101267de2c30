/*
 * Read-only result of one attempt: the success value, any Throwable, the HTTP status, the
 * remaining retry count, and the done and upgrade flags.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.executables;

/**
 * Outcome of one network attempt.
 */
public interface ExecutableResult<T> {

    int getAttemptsToRequestAgain();

    int getHttpStatusCode();

    T getSuccessResult();

    Throwable getThrowable();

    boolean isJobDone();

    boolean isUpgradeToLive();
}
