/*
 * Pairs the id with its kind, POSITION or PENDING_ORDER, through getTradeOperationType.
 */
package com.zenredor.sirix.model.backend.data;

/**
 * A trade item (position or pending order) known by its id.
 */
public interface Identifiable {

    long getId();

    TradeOperationType getTradeOperationType();
}
