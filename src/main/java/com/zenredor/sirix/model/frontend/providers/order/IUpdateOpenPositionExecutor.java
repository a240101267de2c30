package com.zenredor.sirix.model.frontend.providers.order;

/**
 * Changes the stop loss and take profit of an open position.
 */
public interface IUpdateOpenPositionExecutor extends IOrderExecutor {
}
