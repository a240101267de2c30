/*
 * Deletes a pending order through the market action service by its id and turns the service's
 * empty success reply into an OrderExecutionResult for the caller. Unlike the market order
 * executors, it does not go through a base execution helper. It wraps the caller's listener in an
 * adapter that forwards failure and silent relogin unchanged. When the object is registered on an
 * Otto bus, a ClearAllDataEvent triggers the inherited finishAll.
 */
package com.zenredor.sirix.model.frontend.providers.order.impl;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.NewPendingOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.order.IDeletePendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.base.BaseOrderExecutor;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

public class DeletePendingOrderExecutor extends BaseOrderExecutor implements IDeletePendingOrderExecutor {

    public DeletePendingOrderExecutor(IMarketActionExecutorService executorService,
                              NewPendingOrderExecutionResultProvider newOrderExecutionResultProvider,
                              RequestFailedInfo requestFailedInfo, DataFormatter dataFormatter) {
        super(executorService, newOrderExecutionResultProvider, requestFailedInfo, dataFormatter);
    }

    @Override
    public void execute(final PendingOrder pendingOrder, final OnSuccessExtendedListener<OrderExecutionResult> listener) {
        // Only the id is sent. The full pendingOrder stays captured in the closure so that the
        // result can carry it back.
        mExecutorService.deletePending(pendingOrder.getId(), new OnSuccessExtendedListener<Void>() {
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
                // The result is built from the same id that was sent plus the flag true. The
                // original pending order object is attached so that listeners receive the order
                // that was removed.
                OrderExecutionResult orderExecutionResult = new OrderExecutionResult(pendingOrder.getId(), true);
                orderExecutionResult.setPendingOrder(pendingOrder);

                listener.onSuccess(orderExecutionResult);
            }
        });
    }

    @Subscribe
    public void onClearData(ClearAllDataEvent event){
        finishAll();
    }
}
