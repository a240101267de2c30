/*
 * Receives the RequestFailedInfo of a failed request; OnSuccessExtendedListener adds the success
 * callbacks.
 */
package com.zenredor.sirix.model.backend.data;

/**
 * Told when a request fails.
 */
public interface OnFailureListener {

    void onFailed(RequestFailedInfo requestFailedInfo);
}
