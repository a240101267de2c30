/*
 * Reports whether an intent, or a bundle, carries a true intentByNotification extra; a null
 * intent, null extras or a missing key all count as false.
 */
package com.zenredor.sirix.notifications;

import android.content.Intent;
import android.os.Bundle;

public class NotificationIntentChecker {

    private static final String PARAM_INTENT_BY_NOTIFICATION = "intentByNotification";

    public boolean isIntentByNotification(Intent intent) {
        if (intent != null) {
            return isIntentByNotification(intent.getExtras());
        }

        return false;
    }

    public boolean isIntentByNotification(Bundle bundle) {
        if (bundle != null) {
            return bundle.getBoolean(PARAM_INTENT_BY_NOTIFICATION, false);
        }

        return false;
    }
}
