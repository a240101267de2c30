/*
 * Places a fresh market order through OrderExecutor's executeNewOrder path and refuses any order
 * that already carries an order id. It mirrors CloseOrderExecutor, which requires an id. A
 * ClearAllDataEvent posted on an Otto bus the object is registered on makes it call the inherited
 * finishAll.
 */
package com.zenredor.sirix.model.frontend.providers.order.impl;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.NewOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.order.INewOrderExecutor;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

public class NewOrderExecutor extends OrderExecutor implements INewOrderExecutor {
    public NewOrderExecutor(IMarketActionExecutorService executorService,
                            NewOrderExecutionResultProvider newOrderExecutionResultProvider,
                            RequestFailedInfo requestFailedInfo, DataFormatter dataFormatter) {
        super(executorService, newOrderExecutionResultProvider, requestFailedInfo, dataFormatter);
    }

    @Override
    public void execute(NewOrder newOrder, OnSuccessExtendedListener<OrderExecutionResult> listener) {
        // An order with an id throws here before anything is sent. A null newOrder throws a
        // NullPointerException at this point.
        if(newOrder.hasOrderId()) throw new IllegalArgumentException("New order can't has orderIdToClose!");
        super.execute(newOrder, listener);
    }

    @Subscribe
    public void onClearData(ClearAllDataEvent event){
        finishAll();
    }
}
