/*
 * Turns each ReconnectionMessage into a new ReconnectionEvent on the UI bus, where
 * ConnectionHandler passes it to its listener's onReconnectionRequired; nothing in the message is
 * read.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.messages.ReconnectionMessage;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.ReconnectionEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

public class ReconnectionMessageHandler extends BaseDataHandler {
    public ReconnectionMessageHandler(IUiEventBus uiEventBus, DataFormatter dataFormatter, AccountSession accountSession) {
        super(uiEventBus, dataFormatter, accountSession);
    }

    @Subscribe
    public void onReconnectionMessage(ReconnectionMessage m) {
        publish(new ReconnectionEvent());
    }
}
