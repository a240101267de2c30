/*
 * Order placement reports through an OrderExecutionListener, and edits and deletion through an
 * OnSuccessExtendedListener with a Void result. The two loads take only an OnFailureListener, so
 * these calls never hand back the loaded data.
 */
package com.zenredor.sirix.model.backend;

import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.OnFailureListener;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.NotificationSubscription;
import com.zenredor.sirix.model.frontend.providers.order.base.OrderExecutionListener;

/**
 * Trading actions sent to the trading server for the current session.
 */
public interface IMarketActionExecutorService {

    void newOrder(NewOrder newOrder, OrderExecutionListener orderExecutionListener);

    void newPendingOrder(NewPendingOrder newPendingOrder, OrderExecutionListener orderExecutionListener);

    /**
     * Reuses NewOrder to describe the change to a position that is already open.
     */
    void updateOpenPosition(NewOrder updateOrder, OnSuccessExtendedListener<Void> onSuccessExtendedListener);

    /**
     * A pending order is deleted by its id alone, while an edit sends a whole NewPendingOrder.
     */
    void deletePending(long orderId, OnSuccessExtendedListener<Void> onSuccessExtendedListener);

    void updatePendingOrder(NewPendingOrder pendingOrder, OnSuccessExtendedListener<Void> successExtendedListener);

    void loadClosedPositions(long fromTime, long endTime, OnFailureListener onFailureListener);

    void loadChartHistory(long fromTime, int candlesBefore, String symbolName, ChartPeriod chartPeriod, boolean continuous, OnFailureListener onFailureListener);

    void updateNotificationSubscription(NotificationSubscription notificationSubscription, OnSuccessExtendedListener<Void> successExtendedListener, boolean state);
}
