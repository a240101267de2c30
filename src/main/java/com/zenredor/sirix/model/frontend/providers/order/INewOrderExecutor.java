package com.zenredor.sirix.model.frontend.providers.order;

/**
 * Opens a new market position; the order must not name an order to close.
 */
public interface INewOrderExecutor extends IOrderExecutor {
}
