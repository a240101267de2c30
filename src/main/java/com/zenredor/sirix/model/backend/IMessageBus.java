/*
 * Messages are IMessage values; subscribers must be IMessageSubscriber instances, added with
 * register and removed with unregister.
 */
package com.zenredor.sirix.model.backend;

import com.zenredor.sirix.model.backend.messages.IMessage;

/**
 * Backend message bus: delivers each published message to the registered subscribers' handler
 * methods.
 */
public interface IMessageBus {

    void publish(IMessage message);

    void register(IMessageSubscriber subscriber);

    void unregister(IMessageSubscriber subscriber);
}
