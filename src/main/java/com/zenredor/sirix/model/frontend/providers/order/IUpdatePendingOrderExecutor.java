/*
 * Same signature as the new-pending executor: both take a NewPendingOrder, which here carries the
 * changed values, and report an OrderExecutionResult to the listener.
 */
package com.zenredor.sirix.model.frontend.providers.order;

import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

/**
 * Changes the rate, stop loss, take profit or expiry of a pending order.
 */
public interface IUpdatePendingOrderExecutor extends IUiEventSubscriber {

    void execute(NewPendingOrder newPendingOrder, OnSuccessExtendedListener<OrderExecutionResult> listener);
}
