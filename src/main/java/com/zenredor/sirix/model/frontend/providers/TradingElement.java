/*
 * Two-state contract: callers switch an element between locked and unlocked trading.
 */
package com.zenredor.sirix.model.frontend.providers;

/**
 * A screen element that can place trades; it is locked while trading is not allowed.
 */
public interface TradingElement {

    void lockTrading();

    void unlockTrading();
}
