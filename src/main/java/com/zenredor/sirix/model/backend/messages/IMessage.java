package com.zenredor.sirix.model.backend.messages;

/**
 * A message published on the backend message bus.
 */
public interface IMessage {
}
