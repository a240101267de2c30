/*
 * Sends a close request for an existing order through the shared OrderExecutor path, but only
 * after checking that the order carries the id of the order to close. When the object is
 * registered on an Otto bus, a posted ClearAllDataEvent makes it call finishAll, which it inherits
 * from BaseOrderExecutor.
 */
package com.zenredor.sirix.model.frontend.providers.order.impl;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.NewOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.order.ICloseOrderExecutor;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

public class CloseOrderExecutor extends OrderExecutor implements ICloseOrderExecutor {

    public CloseOrderExecutor(IMarketActionExecutorService executorService,
                              NewOrderExecutionResultProvider newOrderExecutionResultProvider,
                              RequestFailedInfo requestFailedInfo, DataFormatter dataFormatter) {
        super(executorService, newOrderExecutionResultProvider, requestFailedInfo, dataFormatter);
    }

    /**
     * This id check is the only difference from NewOrderExecutor, which demands the opposite.
     */
    @Override
    public void execute(NewOrder newOrder, OnSuccessExtendedListener<OrderExecutionResult> listener) {
        // An order without an id is rejected before any request is made. A null newOrder fails
        // here with a NullPointerException instead.
        if(!newOrder.hasOrderId()) throw new IllegalArgumentException("Closed order should has orderIdToClose!");
        super.execute(newOrder, listener);
    }

    @Subscribe
    public void onClearData(ClearAllDataEvent event){
        finishAll();
    }
}
