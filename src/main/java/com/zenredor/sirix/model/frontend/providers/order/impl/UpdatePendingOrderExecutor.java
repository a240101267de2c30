/*
 * Modifies an existing pending order through the market action service and wraps the outcome in an
 * OrderExecutionResult. It extends OrderExecutor and is built with a
 * NewOrderExecutionResultProvider, but its execute takes a NewPendingOrder and calls
 * updatePendingOrder directly instead of going through executeNewOrder. Failure and silent relogin
 * reach the caller's listener unchanged. When the object is registered on an Otto bus, a
 * ClearAllDataEvent triggers the inherited finishAll.
 */
package com.zenredor.sirix.model.frontend.providers.order.impl;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.NewOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.order.IUpdatePendingOrderExecutor;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

public class UpdatePendingOrderExecutor extends OrderExecutor implements IUpdatePendingOrderExecutor {

    public UpdatePendingOrderExecutor(IMarketActionExecutorService executorService,
                                      NewOrderExecutionResultProvider newOrderExecutionResultProvider,
                                      RequestFailedInfo requestFailedInfo, DataFormatter dataFormatter) {
        super(executorService, newOrderExecutionResultProvider, requestFailedInfo, dataFormatter);
    }

    @Override
    public void execute(final NewPendingOrder newPendingOrder, final OnSuccessExtendedListener<OrderExecutionResult> listener) {
        // The whole newPendingOrder is sent here, not just an id as in DeletePendingOrderExecutor.
        mExecutorService.updatePendingOrder(newPendingOrder, new OnSuccessExtendedListener<Void>() {
            @Override
            public void onFailed(RequestFailedInfo requestFailedInfo) {
                listener.onFailed(requestFailedInfo);
            }

            @Override
            public void onSilentRelogin() {
                listener.onSilentRelogin();
            }

            @Override
            public void onSuccess(Void aVoid) {
                // The reply carries no data, so the result holds the flag true and the pending
                // order as submitted. The order is attached with setNewPendingOrder, not with the
                // setPendingOrder used after a delete.
                OrderExecutionResult orderExecutionResult = new OrderExecutionResult(true);
                orderExecutionResult.setNewPendingOrder(newPendingOrder);

                listener.onSuccess(orderExecutionResult);
            }
        });
    }

    @Subscribe
    public void onClearData(ClearAllDataEvent event){
        finishAll();
    }
}
