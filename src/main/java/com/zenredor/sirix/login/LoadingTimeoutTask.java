/*
 * Timer task that, on its first run, posts the indicator-hiding runnable to the UI thread and then
 * cancels and purges its own timer.
 */
package com.zenredor.sirix.login;

import android.support.v4.app.FragmentActivity;

import java.util.Timer;
import java.util.TimerTask;

class LoadingTimeoutTask extends TimerTask {

    final EnvironmentSelectionListener outerListener;
    final Timer timer;

    LoadingTimeoutTask(final EnvironmentSelectionListener outerListener, final Timer timer) {
        this.outerListener = outerListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        FragmentActivity activity = outerListener.fragment.getActivity();
        // A detached fragment has no activity, so the hide is skipped but the timer is still
        // stopped.
        if (activity != null) {
            activity.runOnUiThread(new HideLoadingIndicatorRunnable(this));
        }
        // Cancelling from inside run lets this run finish but stops any further scheduled runs.
        try {
            timer.cancel();
            timer.purge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
