/*
 * Single-value enum, so every publisher sends the same event object.
 */
package com.zenredor.sirix.model.frontend.uievents;

/**
 * Tells every provider and executor to drop the data of the ended session.
 */
public enum ClearAllDataEvent implements IUiEvent {
    INSTANCE
}
