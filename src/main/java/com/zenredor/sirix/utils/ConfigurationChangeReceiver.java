/*
 * Broadcast receiver that clears the shared data formatter's cache when the system time, date or
 * time zone changes, and ignores any other action.
 */
package com.zenredor.sirix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public class ConfigurationChangeReceiver extends BroadcastReceiver {

    /**
     * Built with Arrays.asList, so the list has a fixed size and cannot be grown or shrunk.
     */
    public static final List<String> ACTION_EVENTS = Arrays.asList(
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_DATE_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action matches none of the entries, so nothing is cleared.
        if (ACTION_EVENTS.contains(action)) {
            // Time, date or time zone changed: clear the data format cache
            ServiceLocator.getDataFormatter().clear();
        }
    }
}
