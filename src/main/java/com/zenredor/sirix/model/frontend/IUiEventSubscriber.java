package com.zenredor.sirix.model.frontend;

/**
 * Marks an object that can be registered on the UI event bus.
 */
public interface IUiEventSubscriber
{
}
