/*
 * Reads and writes the last device token and the last notification link and text, all kept in one
 * private shared-preferences file named after LoginService.
 */
package com.zenredor.sirix.model.techservices.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenredor.sirix.model.techservices.LoginService;

import xdroid.core.Global;

public class PreferenceUtils {
    public static String getLastDeviceToken() {
        // Returns null when no token has been saved, while the notification getters fall back to
        // an empty string.
        return getPreferences().getString("396b0e7d-e50a-48fa-9a4c-4e313001fb39", null);
    }

    public static String getLastNotificationLink() {
        return getPreferences().getString("LAST_NOTIFICATION_LINK_KEY", "");
    }

    public static String getLastNotificationText() {
        return getPreferences().getString("LAST_NOTIFICATION_TEXT_KEY", "");
    }

    public static synchronized SharedPreferences getPreferences() {
        // Every call opens the same file by name, so all getters and setters share one store.
        return Global.getContext().getSharedPreferences(LoginService.class.getName(), Context.MODE_PRIVATE);
    }

    public static void saveLastDeviceToken(final String deviceToken) {
        // apply writes in the background, unlike the notification setters, which use commit and
        // wait for the write to finish.
        getPreferences().edit().putString("396b0e7d-e50a-48fa-9a4c-4e313001fb39", deviceToken).apply();
    }

    public static void setLastNotificationLink(String link) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("LAST_NOTIFICATION_LINK_KEY", link);
        editor.commit();
    }

    public static void setLastNotificationText(String text) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("LAST_NOTIFICATION_TEXT_KEY", text);
        editor.commit();
    }
}
