/*
 * Wraps a RequestFailedInfo in an immutable event; ContentEventListener hands the same object to
 * onUnknownServiceError without reading it.
 */
package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

public class UnknownServiceFailureEvent implements IUiEvent {
    private final RequestFailedInfo mRequestFailedInfo;

    public UnknownServiceFailureEvent(RequestFailedInfo requestFailedInfo) {
        mRequestFailedInfo = requestFailedInfo;
    }

    public RequestFailedInfo getRequestFailedInfo() {
        return mRequestFailedInfo;
    }
}
