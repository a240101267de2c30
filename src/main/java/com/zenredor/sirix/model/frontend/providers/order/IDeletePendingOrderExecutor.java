/*
 * Takes the existing PendingOrder and reports an OrderExecutionResult through the extended success
 * listener; as an IUiEventSubscriber it can be registered on the UI event bus.
 */
package com.zenredor.sirix.model.frontend.providers.order;

import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

/**
 * Deletes a pending order.
 */
public interface IDeletePendingOrderExecutor extends IUiEventSubscriber {

    void execute(PendingOrder pendingOrder, OnSuccessExtendedListener<OrderExecutionResult> listener);
}
