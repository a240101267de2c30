package com.zenredor.sirix.pendingorder;

/**
 * Defines methods that responds on events after the pending order result.
 */
public interface OrderCallbackListener {

    /**
     * Called at most once per callback, after the result is shown.
     */
    void onSuccess();

    void onSilentRelogin();

    void onFailed();

}
