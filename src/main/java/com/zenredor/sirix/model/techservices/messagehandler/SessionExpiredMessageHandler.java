/*
 * Turns each SessionExpiredMessage into a new SessionExpiredEvent on the UI bus, where
 * ConnectionHandler forwards it to its listener's onSessionExpired; nothing in the message is
 * read.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.messages.SessionExpiredMessage;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.SessionExpiredEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

public class SessionExpiredMessageHandler extends BaseDataHandler {
    public SessionExpiredMessageHandler(IUiEventBus uiEventBus, DataFormatter dataFormatter, AccountSession accountSession) {
        super(uiEventBus, dataFormatter, accountSession);
    }

    @Subscribe
    public void onSessionExpired(SessionExpiredMessage m) {
        publish(new SessionExpiredEvent());
    }
}
