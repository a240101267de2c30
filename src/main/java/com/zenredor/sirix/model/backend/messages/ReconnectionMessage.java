package com.zenredor.sirix.model.backend.messages;

/**
 * Published when the trading server asks the client to reconnect.
 */
public class ReconnectionMessage implements IMessage {
}
