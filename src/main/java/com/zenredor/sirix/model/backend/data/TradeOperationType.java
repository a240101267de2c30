/*
 * Lets code holding an Identifiable tell positions from pending orders without a type check.
 */
package com.zenredor.sirix.model.backend.data;

/**
 * Whether a trade item is an open position or a pending order.
 */
public enum TradeOperationType {
    POSITION, PENDING_ORDER
}
