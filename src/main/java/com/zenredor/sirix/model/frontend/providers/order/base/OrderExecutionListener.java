/*
 * Extends OnFailureListener, so one object receives every outcome of a submitted order: async id,
 * immediate order, silent re-login or failure.
 */
package com.zenredor.sirix.model.frontend.providers.order.base;

import com.zenredor.sirix.model.backend.data.OnFailureListener;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;

/**
 * Told how a submitted order goes on: the server either returns an async request id, whose
 * result arrives later, or the created order at once; failures and silent re-login come too.
 */
public interface OrderExecutionListener extends OnFailureListener {

    /**
     * Called instead of onOrderCreated when the result is deferred to a later answer.
     */
    void onAsyncIdReceived(String asyncRequestID);

    void onOrderCreated(OrderExecutionResult orderExecutionResult);

    void onSilentRelogin();
}
