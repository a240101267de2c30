/*
 * Takes a NewPendingOrder describing the order to place and reports an OrderExecutionResult to the
 * listener; as an IUiEventSubscriber it can be registered on the UI bus.
 */
package com.zenredor.sirix.model.frontend.providers.order;

import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

/**
 * Places a new pending (limit or stop) order.
 */
public interface INewPendingOrderExecutor extends IUiEventSubscriber {

    void execute(NewPendingOrder newPendingOrder, OnSuccessExtendedListener<OrderExecutionResult> listener);
}
