/*
 * A subscriber sees only events published while it is registered, and unregistering it stops
 * further deliveries to it.
 */
package com.zenredor.sirix.model.frontend;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

/**
 * UI event bus: delivers each published event to the registered subscribers on the main thread.
 */
public interface IUiEventBus
{
	void publish(IUiEvent event);

	void register(IUiEventSubscriber subscriber);

	void unregister(IUiEventSubscriber subscriber);
}
