/*
 * Reacts to a tutorial's end. Completion and skip are handled the same way: unlock screen
 * orientation if the tutorial is still active, then post the tutorial-finished event after 100 ms.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;

import com.hxfx.mobile.R;

final class ActivityTutorialListener implements TutorialCallback {

    final Activity activity;

    ActivityTutorialListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(BaseTutorial tutorial) {
        TutorialManager.unlockOrientation(activity, tutorial);
        TutorialManager.postEvent(activity, R.id.ev_tutorial_finished, 100);
    }

    @Override
    public void onSkipped(BaseTutorial tutorial) {
        TutorialManager.unlockOrientation(activity, tutorial);
        TutorialManager.postEvent(activity, R.id.ev_tutorial_finished, 100);
    }

}
