/*
 * Deferred task that re-logs in through the activity, but only if the activity is still resumed
 * when the task runs.
 */
package com.zenredor.sirix.basics;

class ReLoginRunnable implements Runnable {

    final BaseActivity activity;

    ReLoginRunnable(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void run() {
        if (activity.mIsResumed) {
            activity.performReLogin();
        }

    }

}
