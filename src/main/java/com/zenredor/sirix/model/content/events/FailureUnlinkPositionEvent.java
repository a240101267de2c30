/*
 * Differs from UnlinkPositionEvent only by its type, so handlers can single out failures by class;
 * the position is passed straight up.
 */
package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.backend.data.Position;

/**
 * Raised when unlinking a copied position failed; carries the position.
 */
public class FailureUnlinkPositionEvent extends UnlinkPositionEvent {
    public FailureUnlinkPositionEvent(Position position) {
        super(position);
    }
}
