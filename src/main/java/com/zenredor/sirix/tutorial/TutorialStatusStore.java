/*
 * Persists each tutorial's status by name in one private SharedPreferences file and stamps every
 * write with the current time. getStatus treats a RUNNING entry older than five minutes as NEW.
 */
package com.zenredor.sirix.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

import xdroid.core.Global;

public class TutorialStatusStore {

    public static SharedPreferences getPreferences() {
        return Global.getContext().getSharedPreferences(TutorialStatusStore.class
                .getCanonicalName(), Context.MODE_PRIVATE);
    }

    public static TutorialStatus getStatus(String tutorialName) {
        // Unknown names read as NEW. A stored string that is not a constant name makes valueOf
        // throw IllegalArgumentException.
        TutorialStatus status = TutorialStatus.valueOf(getPreferences().
                getString(tutorialName, TutorialStatus.NEW.name()));
        if (status == TutorialStatus.RUNNING) {
            // With no stored time the default 0 is far in the past, so such a RUNNING status reads
            // as NEW. Math.abs also treats a clock moved back by over five minutes as stale.
            final long statusTime = getPreferences().getLong(tutorialName + ".statusTime", 0);
            // a RUNNING status older than five minutes counts as NEW again
            if (Math.abs(System.currentTimeMillis() - statusTime) > 5 * 60 * 1000) {
                status = TutorialStatus.NEW;
            }
        }
        return status;
    }

    public static void setStatus(String tutorialName, TutorialStatus status) {
        final SharedPreferences prefs = getPreferences();
        // apply saves the status and its time together, writing to disk asynchronously.
        prefs.edit().putString(tutorialName, status.name())
                .putLong(tutorialName + ".statusTime", System.currentTimeMillis()).apply();
    }

}
