/*
 * Submits a new pending order by passing it, together with the caller's listener, straight to
 * executeNewPendingOrder in BaseOrderExecutor. It adds no checks of its own. It is built with a
 * NewPendingOrderExecutionResultProvider, the same provider type that DeletePendingOrderExecutor
 * uses, and hands it to the base constructor. When the object is registered on an Otto bus, a
 * ClearAllDataEvent makes it call the inherited finishAll.
 */
package com.zenredor.sirix.model.frontend.providers.order.impl;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.NewPendingOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.order.INewPendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.base.BaseOrderExecutor;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

public class NewPendingOrderExecutor extends BaseOrderExecutor implements INewPendingOrderExecutor {
    public NewPendingOrderExecutor(IMarketActionExecutorService executorService,
                                   NewPendingOrderExecutionResultProvider newOrderExecutionResultProvider,
                                   RequestFailedInfo requestFailedInfo, DataFormatter dataFormatter) {
        super(executorService, newOrderExecutionResultProvider, requestFailedInfo, dataFormatter);
    }

    @Override
    public void execute(NewPendingOrder newPendingOrder, OnSuccessExtendedListener<OrderExecutionResult> listener) {
        // Unlike NewOrderExecutor and CloseOrderExecutor, no id check is made before delegating,
        // so the order goes to the base helper exactly as received.
        super.executeNewPendingOrder(newPendingOrder, listener);
    }


    @Subscribe
    public void onClearData(ClearAllDataEvent event){
        finishAll();
    }
}
