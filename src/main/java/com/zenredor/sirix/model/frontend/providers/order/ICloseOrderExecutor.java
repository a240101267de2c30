package com.zenredor.sirix.model.frontend.providers.order;

/**
 * Closes (fully or partly) an open position; the order must name the order it closes.
 */
public interface ICloseOrderExecutor extends IOrderExecutor {
}
