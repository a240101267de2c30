/*
 * Uses the instrument-name-and-action constructor, so its position stays null.
 */
package com.zenredor.sirix.model.content.events;

public class SuccessUnlinkPositionEvent extends UnlinkPositionEvent {
    public SuccessUnlinkPositionEvent(String instrumentName, int action) {
        super(instrumentName, action);
    }
}
