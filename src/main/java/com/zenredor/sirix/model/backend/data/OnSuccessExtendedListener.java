/*
 * With a Void result, as in the executor's updates, onSuccess only reports success; failures
 * arrive through onFailed.
 */
package com.zenredor.sirix.model.backend.data;

/**
 * Told of a request's success with its result, of its failure, or that a silent re-login began.
 */
public interface OnSuccessExtendedListener<T> extends OnFailureListener {

    void onSuccess(T result);

    void onSilentRelogin();
}
