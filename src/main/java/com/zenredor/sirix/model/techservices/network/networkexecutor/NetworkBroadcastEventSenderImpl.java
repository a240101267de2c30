/*
 * Translates network events into application messages. An attempt to reach a new server becomes an
 * AttemptToNewServerEvent on the UI event bus. An expired session becomes a SessionExpiredMessage
 * on the message bus. The executors manager builds one instance and hands it to every executor it
 * creates.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.messages.SessionExpiredMessage;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.AttemptToNewServerEvent;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkEvent;

public class NetworkBroadcastEventSenderImpl implements NetworkBroadcastEventSender {

    private static final String LOG = NetworkBroadcastEventSenderImpl.class.getSimpleName();
    private final IMessageBus mMessageBus;
    private final IUiEventBus mUiEventBus;

    public NetworkBroadcastEventSenderImpl(final IMessageBus messageBus,
                                           final IUiEventBus uiEventBus) {
        mMessageBus = messageBus;
        mUiEventBus = uiEventBus;
    }

    @Override
    public synchronized void handleEvent(NetworkEvent networkRequestExecuteEvent) {
        // Any constant other than these two publishes nothing, because the switch has no default.
        switch (networkRequestExecuteEvent) {
            case ATTEMPT_TO_NEW_SERVER:
                mUiEventBus.publish(new AttemptToNewServerEvent());
                break;
            case SESSION_EXPIRED:
                mMessageBus.publish(new SessionExpiredMessage());
                break;
        }
    }




}
