/*
 * Callback reporting an operation's outcome: success, or failure with a Throwable.
 */
package com.zenredor.sirix.callbacks;

public interface ResultCallback {
    void onSuccess();

    void onError(Throwable error);
}
