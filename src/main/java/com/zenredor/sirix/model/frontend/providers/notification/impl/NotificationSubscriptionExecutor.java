/*
 * Registers and unregisters the device for push notifications with the market backend, and keeps
 * the last device token the backend accepted in preferences. Subscribing gets a token from Google
 * Cloud Messaging and sends it together with the previously saved token; on success the new token
 * is saved. Unsubscribing sends the saved token and clears it on success. Both paths go through
 * updateNotificationSubscription, which passes the subscribe flag to the backend service and
 * writes preferences only from its success callback.
 */
package com.zenredor.sirix.model.frontend.providers.notification.impl;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenredor.sirix.model.BuildConfig;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NotificationSubscription;
import com.zenredor.sirix.model.frontend.providers.notification.INotificationSubscriptionExecutor;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;
import com.logging.remote.RemoteLogger;

import java.io.IOException;

public class NotificationSubscriptionExecutor implements INotificationSubscriptionExecutor {
    static final String LOG_TAG = NotificationSubscriptionExecutor.class.getSimpleName();
    private final IMarketActionExecutorService mMarketExecutorService;


    public NotificationSubscriptionExecutor(IMarketActionExecutorService marketExecutorService) {
        mMarketExecutorService = marketExecutorService;
    }

    /**
     * Asks GCM to register with the build's project id. An IOException leaves the token null, and
     * subscribeForNotifications then sends nothing.
     */
    private String getToken(Context context) {
        String token = null;

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        try {
            token = gcm.register(BuildConfig.SERVER_PROJECT_ID);

        } catch (IOException ex) {

        }

        return token;
    }

    private void updateNotificationSubscription(final Context context, final NotificationSubscription subscription, final boolean subscribe) {
        // Failures are only logged remotely, with the message resolved against the app resources.
        // The saved token is left unchanged, so a later subscribe sends the same old token again.
        mMarketExecutorService.updateNotificationSubscription(
                subscription,
                new OnSuccessExtendedListener<Void>() {
                    @Override
                    public void onFailed(RequestFailedInfo requestFailedInfo) {
                        String errorMessage = requestFailedInfo.getMessage(context.getResources());
                        RemoteLogger.log(Log.ERROR, LOG_TAG, errorMessage);
                    }

                    @Override
                    public void onSilentRelogin() {

                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // Preferences change only here, after the backend reports success. A
                        // subscribe stores the token just sent, and an unsubscribe clears it.
                        if (subscribe) {
                            PreferenceUtils.saveLastDeviceToken(subscription.getDeviceToken());
                        } else {
                            PreferenceUtils.saveLastDeviceToken(null);
                        }
                    }
                },
                subscribe);
    }


    @Override
    public void subscribeForNotifications(Context context) {
        String token = getToken(context);
        if (token != null) {
            // This is null when nothing was saved yet or after a successful unsubscribe, and it is
            // sent alongside the new token.
            String oldToken = PreferenceUtils.getLastDeviceToken();
            NotificationSubscription notification = new NotificationSubscription();
            notification.setDeviceToken(token);
            notification.setOldDeviceToken(oldToken);
            updateNotificationSubscription(context, notification, true);
        }
    }

    @Override
    public void unsubscribeForNotifications(Context context) {
        String oldToken = PreferenceUtils.getLastDeviceToken();
        // With no saved token there is nothing to send, so no request is made.
        if (oldToken != null){
            NotificationSubscription notification = new NotificationSubscription();
            notification.setDeviceToken(oldToken);
            updateNotificationSubscription(context, notification, false);
        }
    }
}
