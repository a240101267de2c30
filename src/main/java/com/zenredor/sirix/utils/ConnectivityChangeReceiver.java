/*
 * On each broadcast it reads the current network availability once and publishes that same boolean
 * twice, first as a message on the backend message bus, then as an event on the UI event bus.
 */
package com.zenredor.sirix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenredor.sirix.common.NetworkUtils;
import com.zenredor.sirix.model.backend.messages.ConnectivityChangedMessage;
import com.zenredor.sirix.model.frontend.uievents.ConnectivityChangedEvent;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = ConnectivityChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Availability is queried here rather than read from the intent, so any broadcast routed
        // to this receiver triggers both publishes.
        boolean isConnected = NetworkUtils.isNetworkAvailable();

        // For backend ....
        ServiceLocator.getMessageBus().publish(
                new ConnectivityChangedMessage(isConnected));

        // Notify UI components about connectivity change by publishing
        // an event to event bus ...
        ServiceLocator.getUiEventBus().publish(
                new ConnectivityChangedEvent(isConnected));
    }

}
