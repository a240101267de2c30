/*
 * Both methods take a Context, and because the executor is an IUiEventSubscriber it can also be
 * registered on the UI event bus.
 */
package com.zenredor.sirix.model.frontend.providers.notification;

import android.content.Context;

import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

/**
 * Registers and unregisters this device for push notifications of the trading server.
 */
public interface INotificationSubscriptionExecutor extends IUiEventSubscriber {

    void subscribeForNotifications(Context context);

    void unsubscribeForNotifications(Context context);
}
