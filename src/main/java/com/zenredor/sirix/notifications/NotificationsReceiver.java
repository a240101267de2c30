/*
 * Receives push broadcasts and passes ordinary data messages, with their extras, to
 * NotificationsService. Every other case goes to the remote logger. GoogleCloudMessaging
 * classifies the intent first, so deleted-message and send-error events never reach the service.
 */
package com.zenredor.sirix.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.logging.remote.RemoteLogger;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class NotificationsReceiver extends WakefulBroadcastReceiver {
    private static final String LOG_TAG = NotificationsReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        String messageType = gcm.getMessageType(intent);
        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            Bundle extras = intent.getExtras();
            // A message without extras gives the service nothing to read, so it is logged instead
            // of starting the service.
            if (extras != null) {
                Intent service = NotificationsService.createIntent(context, extras);
                context.startService(service);
                return;
            } else {
                RemoteLogger.log(Log.ERROR, LOG_TAG, "Trying to start intent with null extras: " + intent);
            }
        } else {
            RemoteLogger.log(Log.ERROR, LOG_TAG, "Unexpected push message type: " + messageType);
        }
    }
}
