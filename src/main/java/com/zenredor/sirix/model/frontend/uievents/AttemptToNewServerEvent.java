package com.zenredor.sirix.model.frontend.uievents;

/**
 * Raised when a request is retried against the next server.
 */
public class AttemptToNewServerEvent implements IUiEvent {
}
