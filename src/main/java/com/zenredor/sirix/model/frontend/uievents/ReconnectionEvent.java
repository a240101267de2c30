package com.zenredor.sirix.model.frontend.uievents;

/**
 * Raised when the connection to the trading server has to be set up again.
 */
public class ReconnectionEvent implements IUiEvent {
}
