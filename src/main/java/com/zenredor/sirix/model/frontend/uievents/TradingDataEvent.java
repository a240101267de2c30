/*
 * UI event carrying one update of trading state: removed open and pending entries given as long
 * ids, current open positions and pending orders, closed positions, order execution results, and
 * balance and margin snapshots. All fields are final and assigned once, in argument order.
 */
package com.zenredor.sirix.model.frontend.uievents;

import com.zenredor.sirix.model.backend.data.MarginStatus;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.domain.BalanceInfo;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;

import java.util.Collection;

public class TradingDataEvent implements IUiEvent {

    /**
     * Removed open positions are identified only by long ids, not by Position objects, so
     * consumers must match them against their own stored positions.
     */
    public final Collection<Long> deletedOpenPositions;
    public final Collection<Position> openPositions;
    public final Collection<Long> deletedPendingPositions;
    public final Collection<PendingOrder> pendingOrders;
    public final Collection<Position> closedPositions;
    public final Collection<OrderExecutionResult> orderExecutionResults;
    public final BalanceInfo balanceInfo;
    public final MarginStatus marginStatus;

    /**
     * Two parameters share the type Collection<Long> and two share Collection<Position>, so
     * swapping them still compiles; callers must keep this argument order. Nothing is copied or
     * null-checked.
     */
    public TradingDataEvent(Collection<Long> deletedOpenPositions,
                            Collection<Position> openPositions,
                            Collection<Long> deletedPendingPositions,
                            Collection<PendingOrder> pendingOrders,
                            Collection<Position> closedPositions,
                            Collection<OrderExecutionResult> orderExecutionResults,
                            BalanceInfo balanceInfo,
                            MarginStatus marginStatus) {
        this.deletedOpenPositions = deletedOpenPositions;
        this.openPositions = openPositions;
        this.deletedPendingPositions = deletedPendingPositions;
        this.pendingOrders = pendingOrders;
        this.closedPositions = closedPositions;
        this.orderExecutionResults = orderExecutionResults;
        this.balanceInfo = balanceInfo;
        this.marginStatus = marginStatus;
    }
}
