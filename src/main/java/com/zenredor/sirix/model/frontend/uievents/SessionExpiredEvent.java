package com.zenredor.sirix.model.frontend.uievents;

/**
 * Raised when the server reports that the trading session has expired.
 */
public class SessionExpiredEvent implements IUiEvent {
}
