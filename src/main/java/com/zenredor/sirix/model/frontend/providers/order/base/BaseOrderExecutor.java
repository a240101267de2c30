/*
 * Follows market and pending orders from submission to one final outcome, which it reports to the
 * caller's listener. execute sends the order through the executor service, registers an
 * OrderExecutionResultListener on the result provider and schedules a timeout check. A result can
 * come back directly through onOrderCreated. It can also come in two parts, in either order: an
 * async request id from the service, and a result carrying that id from the provider.
 * checkIsAllLoaded completes the order only once both parts are present. Each notify method calls
 * the caller's listener and then finishOrderExecution, which drops the order's entries from the
 * four maps.
 */
package com.zenredor.sirix.model.frontend.providers.order.base;

import android.os.Handler;

import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.providers.BaseContinuousListProvider;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

import java.util.HashMap;
import java.util.Map;

import xdroid.core.Global;

public class BaseOrderExecutor {

    /**
     * Caller listeners, one per order. Once an order's entry is removed, later events for that
     * order reach no one.
     */
    private final Map<OrderInfo, OnSuccessExtendedListener<OrderExecutionResult>> mExecutionListeners;
    /**
     * Results delivered by the provider, keyed by async request id. The map is shared by all
     * orders and filled by every OrderExecutionResultListener, which is why it is package-private.
     */
    final Map<String, OrderExecutionResult> mOrderExecutionResults;
    final Map<OrderInfo, OrderExecutionResultListener> mOnOrderExecutionResultListeners;
    final Map<OrderInfo, String> mAsyncRequestIds;
    /**
     * Reported to the caller when the delayed check finds the order still incomplete.
     */
    private final RequestFailedInfo mTimeoutFailedInfo;
    protected final IMarketActionExecutorService mExecutorService;
    final BaseContinuousListProvider<OrderExecutionResult> mOrderExecutionResultProvider;

    private final DataFormatter mDataFormatter;

    public BaseOrderExecutor(IMarketActionExecutorService executorService, BaseContinuousListProvider<OrderExecutionResult> orderExecutionResultProvider,
                             RequestFailedInfo timeoutFailedInfo, DataFormatter dataFormatter) {
        mExecutorService = executorService;
        mOrderExecutionResultProvider = orderExecutionResultProvider;
        mDataFormatter = dataFormatter;
        mTimeoutFailedInfo = timeoutFailedInfo;

        mExecutionListeners = new HashMap<>();
        mOrderExecutionResults = new HashMap<>();
        mOnOrderExecutionResultListeners = new HashMap<>();
        mAsyncRequestIds = new HashMap<>();

    }


    /**
     * Completes the order when both its async id and a result for that id are known, choosing
     * success or failure by isSuccess. Otherwise it does nothing, unless notifyFailedByTimeout is
     * set, which only the delayed check passes. For example, the service reports id r1 for order
     * A, and the check finds no result and returns. Later the provider delivers a result with id
     * r1, which is stored, and the check now finds both and notifies.
     */
    final void checkIsAllLoaded(final NewOrder newOrder, final NewPendingOrder newPendingOrder, boolean notifyFailedByTimeout) {
        OrderInfo orderInfo = newOrder != null ? newOrder : newPendingOrder;
        String asyncRequestID = mAsyncRequestIds.get(orderInfo);
        if (mAsyncRequestIds.containsKey(orderInfo) && mOrderExecutionResults.containsKey(asyncRequestID)) {
            OrderExecutionResult orderExecutionResult = mOrderExecutionResults.get(asyncRequestID);

            if (orderExecutionResult.isSuccess())
                notifySuccess(newOrder, newPendingOrder, orderExecutionResult);
            else
                notifyFailed(orderExecutionResult.getRequestFailedInfo(), orderInfo);
        } else if (notifyFailedByTimeout) {
            //timeout
            notifyFailed(mTimeoutFailedInfo, orderInfo);
        }

    }

    private void execute(final NewOrder newOrder, final NewPendingOrder newPendingOrder, OnSuccessExtendedListener<OrderExecutionResult> onSuccessExtendedListener) {
        // Exactly one of the two orders must be non-null. Otherwise the call returns without
        // calling any listener.
        if (!((newOrder != null) ^ (newPendingOrder != null))) return;

        final OrderInfo orderInfo = newOrder != null ? newOrder : newPendingOrder;

        // The listener is stored before the request is sent, so callbacks that come back during or
        // after the request can find it.
        mExecutionListeners.put(orderInfo, onSuccessExtendedListener);

        OrderExecutionListener orderExecutionListener = new OrderExecutionListener() {
            @Override
            public void onAsyncIdReceived(String asyncRequestID) {
                mAsyncRequestIds.put(orderInfo, asyncRequestID);
                // The provider may have delivered the result before the id arrived, so the check
                // also runs here.
                checkIsAllLoaded(newOrder, newPendingOrder, false);
            }

            @Override
            public void onFailed(RequestFailedInfo requestFailedInfo) {
                notifyFailed(requestFailedInfo, orderInfo);
            }

            @Override
            public void onOrderCreated(OrderExecutionResult orderExecutionResult) {
                // A direct result completes the order without waiting for an async id.
                notifySuccess(newOrder, newPendingOrder, orderExecutionResult);
            }

            @Override
            public void onSilentRelogin() {
               notifyOnSilentRelogin(orderInfo);
            }
        };

        if (newOrder != null)
            mExecutorService.newOrder(newOrder, orderExecutionListener);
        else
            mExecutorService.newPendingOrder(newPendingOrder, orderExecutionListener);


        final OrderExecutionResultListener orderExecutionResultListener = new OrderExecutionResultListener(BaseOrderExecutor.this, newOrder, newPendingOrder);
        // The listener holds the order itself, so it can run the check when the provider delivers
        // data.
        mOnOrderExecutionResultListeners.put(orderInfo, orderExecutionResultListener);
        mOrderExecutionResultProvider.addOnNewDataListener(orderExecutionResultListener);


        startWaitingForExecutionResult(newOrder, newPendingOrder);
    }

    private String formatRate(String instrumentName, Object rate) {
        return mDataFormatter.getRatesFormatter().format(instrumentName, rate);
    }


    /**
     * Posts a check to the UI handler that runs 20000 ms later and fails the order with the
     * timeout info if it is still incomplete. The post is not removed when the order finishes. The
     * late check then finds no caller listener for that order and calls no one, unless an equal
     * order was executed again.
     */
    private void startWaitingForExecutionResult(final NewOrder newOrder, final NewPendingOrder newPendingOrder) {
        final Handler handler = Global.getUiHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIsAllLoaded(newOrder, newPendingOrder, true);
            }
        }, 20000L);
    }

    protected void executeNewOrder(NewOrder newOrder, OnSuccessExtendedListener<OrderExecutionResult> onSuccessExtendedListener) {
        execute(newOrder, null, onSuccessExtendedListener);
    }

    protected void executeNewPendingOrder(NewPendingOrder newPendingOrder, OnSuccessExtendedListener<OrderExecutionResult> onSuccessExtendedListener) {
        execute(null, newPendingOrder, onSuccessExtendedListener);
    }


    /**
     * Drops every order's state at once. The provider listeners are removed, and their map
     * cleared, on the UI thread.
     */
    protected void finishAll() {
        mOrderExecutionResults.clear();
        mExecutionListeners.clear();
        mAsyncRequestIds.clear();

        Handler handler = Global.getUiHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<OrderInfo, OrderExecutionResultListener> executionResultListenerEntry : mOnOrderExecutionResultListeners.entrySet()) {
                    mOrderExecutionResultProvider.removeOnNewDataListener(executionResultListenerEntry.getValue());
                }
                mOnOrderExecutionResultListeners.clear();
            }
        });

    }


    /**
     * Removes the order's caller listener, async id and stored result together, so later events
     * for this order have nothing to report.
     */
    protected void finishOrderExecution(final OrderInfo orderInfo) {
        mExecutionListeners.remove(orderInfo);

        final String asyncRequestID = mAsyncRequestIds.remove(orderInfo);
        if (asyncRequestID != null) {
            mOrderExecutionResults.remove(asyncRequestID);
        }


        Handler handler = Global.getUiHandler();
        // The provider removal is posted rather than done inline. When finishing starts from
        // onNewData, this keeps the listener from being removed inside its own callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                OrderExecutionResultListener executionResultListeners = mOnOrderExecutionResultListeners.remove(orderInfo);
                mOrderExecutionResultProvider.removeOnNewDataListener(executionResultListeners);
            }
        });

        // When no order is still waiting for an id or a result, any leftover listeners are
        // discarded.
        // An order still waiting for its async request id keeps its listener in the map.
        if (mExecutionListeners.isEmpty() && mOrderExecutionResults.size() == 0 && mAsyncRequestIds.size() == 0) {
            mExecutionListeners.clear();
        }

    }

    protected void notifyFailed(RequestFailedInfo requestFailedInfo, OrderInfo orderInfo) {
        OnSuccessExtendedListener<OrderExecutionResult> listener = mExecutionListeners.get(orderInfo);
        if (listener != null) {
            listener.onFailed(requestFailedInfo);
        }

        // This runs even when no caller listener was found, for example when the order has already
        // finished.
        finishOrderExecution(orderInfo);
    }

    protected void notifyOnSilentRelogin(OrderInfo orderInfo) {
        OnSuccessExtendedListener<OrderExecutionResult> listener = mExecutionListeners.get(orderInfo);
        if (listener != null) {
            listener.onSilentRelogin();
        }
        finishOrderExecution(orderInfo);
    }

    /**
     * Attaches the original order to the result and, when an execution price is present, formats
     * that price for the order's instrument name. The same object is then passed to the caller.
     */
    protected void notifySuccess(NewOrder newOrder, NewPendingOrder newPendingOrder, OrderExecutionResult orderExecutionResult) {
        orderExecutionResult.setNewOrder(newOrder);
        orderExecutionResult.setNewPendingOrder(newPendingOrder);

        if (orderExecutionResult.getExecutionPrice() != null) {
            String instrumentId = newOrder != null ? newOrder.getInstrument().getName() : newPendingOrder.getInstrument().getName();
            orderExecutionResult.setExecutionPriceFormatted(formatRate(instrumentId, orderExecutionResult.getExecutionPrice()));
        }

        OrderInfo orderInfo = newOrder != null ? newOrder : newPendingOrder;
        OnSuccessExtendedListener<OrderExecutionResult> listener = mExecutionListeners.get(orderInfo);
        if (listener != null) {
            listener.onSuccess(orderExecutionResult);
        }

        finishOrderExecution(orderInfo);

    }

}
