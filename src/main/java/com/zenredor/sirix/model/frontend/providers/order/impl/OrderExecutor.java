/*
 * Package-private base for the market order executors in this package. It routes execute to
 * BaseOrderExecutor's executeNewOrder and fixes the result provider type to
 * NewOrderExecutionResultProvider. NewOrderExecutor and CloseOrderExecutor each run their own id
 * check and then call this execute. UpdateOpenPositionExecutor overrides execute and bypasses it.
 */
package com.zenredor.sirix.model.frontend.providers.order.impl;

import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.NewOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.order.IOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.base.BaseOrderExecutor;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

class OrderExecutor extends BaseOrderExecutor implements IOrderExecutor {

    public OrderExecutor(IMarketActionExecutorService executorService,
                         NewOrderExecutionResultProvider newOrderExecutionResultProvider,
                         RequestFailedInfo requestFailedInfo, DataFormatter dataFormatter){
       super(executorService, newOrderExecutionResultProvider, requestFailedInfo, dataFormatter);
    }

    @Override
    public void execute(NewOrder newOrder, OnSuccessExtendedListener<OrderExecutionResult> listener) {
        // No id rule is applied here, so subclasses decide whether an order id is required or
        // forbidden.
        executeNewOrder(newOrder, listener);
    }
}
