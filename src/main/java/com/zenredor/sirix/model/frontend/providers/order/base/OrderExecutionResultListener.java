/*
 * Receives execution results from the result provider on behalf of one order that
 * BaseOrderExecutor submitted. Each batch is copied into the executor's shared result map, keyed
 * by async request id. The executor then checks whether this order is complete. A provider failure
 * fails this order.
 */
package com.zenredor.sirix.model.frontend.providers.order.base;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.providers.IDataProvider.OnNewDataListener;

import xdroid.collections.Indexed;

class OrderExecutionResultListener implements OnNewDataListener<Indexed<OrderExecutionResult>> {

    final BaseOrderExecutor executor;
    private final NewOrder mNewOrder;
    private final NewPendingOrder mNewPendingOrder;

    OrderExecutionResultListener(BaseOrderExecutor executor, NewOrder newOrder, NewPendingOrder newPendingOrder) {
        this.executor = executor;
        mNewOrder = newOrder;
        mNewPendingOrder = newPendingOrder;
    }

    OrderInfo getOrderInfo() {
        return mNewOrder != null ? mNewOrder : mNewPendingOrder;
    }

    @Override
    public void onFailed(RequestFailedInfo requestFailedInfo) {
        executor.notifyFailed(requestFailedInfo, getOrderInfo());
    }

    @Override
    public void onNewData(Indexed<OrderExecutionResult> orderExecutionResultIndexed) {
        // Every item is stored, not only this order's, because the order's async id may not be
        // known yet. When the id arrives, onAsyncIdReceived runs the check again and finds the
        // stored result.
        for (int i = 0; i < orderExecutionResultIndexed.size(); i++) {
            OrderExecutionResult item = orderExecutionResultIndexed.get(i);
            executor.mOrderExecutionResults.put(item.getAsyncRequestID(), item);

        }
        executor.checkIsAllLoaded(mNewOrder, mNewPendingOrder, false);
    }
}
