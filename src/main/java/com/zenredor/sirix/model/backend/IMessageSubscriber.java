package com.zenredor.sirix.model.backend;

/**
 * Marks an object that can be registered on the backend message bus.
 */
public interface IMessageSubscriber {
}
