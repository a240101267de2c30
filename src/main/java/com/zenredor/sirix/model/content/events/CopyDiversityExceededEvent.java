/*
 * Holds a body and a hint message, set once in the constructor; ContentEventListener passes both,
 * body first, to onCopyDiversityExceeded.
 */
package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

public class CopyDiversityExceededEvent implements IUiEvent {

    private String mBodyMessage;
    private String mHintMessage;

    public CopyDiversityExceededEvent(String mBodyMessage, String mHintMessage) {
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
