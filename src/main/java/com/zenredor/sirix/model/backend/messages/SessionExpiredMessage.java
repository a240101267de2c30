package com.zenredor.sirix.model.backend.messages;

/**
 * Published when the server reports that the trading session has expired.
 */
public class SessionExpiredMessage implements IMessage {
}
