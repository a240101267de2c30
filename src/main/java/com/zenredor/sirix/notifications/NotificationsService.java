/*
 * Handles forwarded push payloads on the IntentService worker thread and turns qualifying ones
 * into notifications that reopen StartActivity, optionally carrying a deep-link URI. A payload is
 * shown only when its accountId is absent or equals the stored login, its messageText is
 * non-empty, and its text and link differ from the last pair stored through PreferenceUtils. That
 * pair is stored before the notification is posted, so an identical payload arriving next is
 * dropped. createIntent is how NotificationsReceiver copies the push extras into the service
 * intent.
 */
package com.zenredor.sirix.notifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.logging.remote.RemoteLogger;
import com.zenredor.sirix.StartActivity;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;

import java.util.Random;

public class NotificationsService extends IntentService {

    private static final String LOG_TAG = NotificationsService.class.getSimpleName();

    private static final String MESSAGE_TEXT_PARAM = "messageText";
    private static final String ACCOUNT_ID_PARAM = "accountId";
    private static final String LINK_PARAM = "link";

    /**
     * Set in onCreate, which the IntentService lifecycle runs before any onHandleIntent call, and
     * read there to restore the stored credentials.
     */
    private SharedPreferences mPreferences;
    private NotificationBuilder mNotificationBuilder = new NotificationBuilder();

    public NotificationsService() {
        super(NotificationsService.class.getCanonicalName());
    }

    private void createDeepLinkNotification(String link, String message) {
        Intent deepLinkIntent = new Intent(getApplicationContext(), StartActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair makes a tap start
        // StartActivity in a fresh task.
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(link)) {
            deepLinkIntent.setData(Uri.parse(link));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                deepLinkIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = mNotificationBuilder.build(getApplicationContext(), message, pendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id keeps a new notification from replacing the previous one in the tray.
        mNotificationManager.notify(new Random().nextInt(), notification);
    }

    public static Intent createIntent(Context context, Bundle extras) {
        Intent service = new Intent(context, NotificationsService.class);
        service.putExtras(extras);
        return service;
    }

    private void error(String message) {
        RemoteLogger.log(Log.ERROR, LOG_TAG, message);
    }

    public boolean isLastNotificationDuplicate(String message, String link) {
        // Nulls become empty strings so the equals calls cannot throw; text and link must both
        // match the stored pair to count as a duplicate.
        if (message == null) {
            message = "";
        }
        if (link == null) {
            link = "";
        }
        String lastNotificationLink = PreferenceUtils.getLastNotificationLink();
        return message.equals(PreferenceUtils.getLastNotificationText()) && link.equals(lastNotificationLink);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPreferences = PreferenceUtils.getPreferences();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            error("Got a push notification without any parameter");
        } else {
            String accountIdParam = extras.getString(ACCOUNT_ID_PARAM);
            String message = extras.getString(MESSAGE_TEXT_PARAM);
            String link  = extras.getString(LINK_PARAM);
            Credentials storedCredentials = Credentials.restore(mPreferences);

            // A missing accountId targets any user. Otherwise the stored login must equal it
            // exactly, e.g. accountId "1001" passes only for login "1001".
            boolean accountMatch = accountIdParam == null
                    || (storedCredentials.getLogin() != null && storedCredentials.getLogin().compareTo(accountIdParam) == 0);

            if (accountMatch && !TextUtils.isEmpty(message) && !isLastNotificationDuplicate(message, link)) {
                PreferenceUtils.setLastNotificationText(message);
                PreferenceUtils.setLastNotificationLink(link);
                createDeepLinkNotification(link, message);
            }
        }
    }
}
