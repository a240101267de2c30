/*
 * Carries a body and a hint message to the UI; ContentEventListener forwards both, body first, to
 * onActionCouldNotBePerformed.
 */
package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

public class ActionCouldNotBePerformedEvent implements IUiEvent {

    private String mBodyMessage;
    private String mHintMessage;

    public ActionCouldNotBePerformedEvent(String mBodyMessage, String mHintMessage) {
        this.mBodyMessage = mBodyMessage;
        this.mHintMessage = mHintMessage;
    }

    public String getBodyMessage() {
        return mBodyMessage;
    }

    public String getHintMessage() {
        return mHintMessage;
    }
}
