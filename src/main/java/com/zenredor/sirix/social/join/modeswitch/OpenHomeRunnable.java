/*
 * Runs 500 ms after switchMode stores the new app mode, showing the next tutorial for the activity
 * with a new SessionAccountProvider.
 */
package com.zenredor.sirix.social.join.modeswitch;

import android.app.Activity;

import com.zenredor.sirix.tutorial.SessionAccountProvider;
import com.zenredor.sirix.tutorial.TutorialManager;

/* Default */ class OpenHomeRunnable implements Runnable {

    final ModeSwitchMenu owner;
    final Activity activity;

    /* Default */ OpenHomeRunnable(ModeSwitchMenu owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        TutorialManager.showNextTutorial(activity, new SessionAccountProvider());
    }
}
