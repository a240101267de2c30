/*
 * Shared base of the market-order executors: the close, new and update-position executors all
 * reuse this single execute signature, which takes a NewOrder and reports an OrderExecutionResult.
 */
package com.zenredor.sirix.model.frontend.providers.order;

import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

/**
 * Sends a market order and reports its execution result to the listener.
 */
public interface IOrderExecutor extends IUiEventSubscriber {

    void execute(NewOrder newOrder, OnSuccessExtendedListener<OrderExecutionResult> listener);
}
