package com.zenredor.sirix.model.frontend.uievents;

/**
 * Marks an event that travels on the UI event bus.
 */
public interface IUiEvent {
}
