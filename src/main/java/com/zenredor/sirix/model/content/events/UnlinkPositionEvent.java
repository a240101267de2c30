/*
 * Event for unlinking a position, in two forms: one built from a Position, the other from an
 * instrument name and action code.
 */
package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

public class UnlinkPositionEvent implements IUiEvent {
    private Position mPosition;
    private String mInstrumentName;
    private int mAction;

    /**
     * Leaves the instrument name null and the action 0, so readers must know which constructor was
     * used.
     */
    public UnlinkPositionEvent(Position position) {
        this.mPosition = position;
    }

    public UnlinkPositionEvent(String instrumentName, int action) {
        this.mInstrumentName = instrumentName;
        this.mAction = action;
    }

    public int getAction() {
        return mAction;
    }

    public String getInstrumentName() {
        return mInstrumentName;
    }

    public Position getPosition() {
        return mPosition;
    }
}
