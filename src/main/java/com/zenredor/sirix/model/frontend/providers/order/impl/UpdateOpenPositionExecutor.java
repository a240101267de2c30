/*
 * Updates an already open position through the market action service and reports the outcome as an
 * OrderExecutionResult. Although it extends OrderExecutor, its execute does not go through
 * executeNewOrder; it calls updateOpenPosition directly and wraps the caller's listener in an
 * adapter. Failure and silent relogin are forwarded unchanged. When the object is registered on an
 * Otto bus, a ClearAllDataEvent calls the inherited finishAll.
 */
package com.zenredor.sirix.model.frontend.providers.order.impl;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.NewOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.order.IUpdateOpenPositionExecutor;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

public class UpdateOpenPositionExecutor extends OrderExecutor implements IUpdateOpenPositionExecutor {

    public UpdateOpenPositionExecutor(IMarketActionExecutorService executorService,
                                      NewOrderExecutionResultProvider newOrderExecutionResultProvider,
                                      RequestFailedInfo requestFailedInfo, DataFormatter dataFormatter) {
        super(executorService, newOrderExecutionResultProvider, requestFailedInfo, dataFormatter);
    }

    @Override
    public void execute(final NewOrder newOrderToUpdate, final OnSuccessExtendedListener<OrderExecutionResult> listener) {
        // Unlike the new and close executors, no hasOrderId check is made here, so the order
        // reaches the service exactly as given.
        mExecutorService.updateOpenPosition(newOrderToUpdate, new OnSuccessExtendedListener<Void>() {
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
                // The service replies with Void, so the result is built from the flag true and the
                // submitted newOrderToUpdate, captured as a final parameter, rather than from
                // server data.
                OrderExecutionResult orderExecutionResult = new OrderExecutionResult(true);
                orderExecutionResult.setNewOrder(newOrderToUpdate);

                listener.onSuccess(orderExecutionResult);
            }
        });
    }

    @Subscribe
    public void onClearData(ClearAllDataEvent event){
        finishAll();
    }
}
