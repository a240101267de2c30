/*
 * Timer tick for the owner image view: it either speeds up and restarts the owner's timer, or
 * reports dismissal.
 */
package com.zenredor.sirix.view;

import java.util.TimerTask;

class TimedImageTimerTask extends TimerTask {

    final TimedImageView owner;

    TimedImageTimerTask(TimedImageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final long currentTimeMillis = System.currentTimeMillis();
        // Only after one second since the start time, and while the value stays above 0, does it
        // drop by 50. For example 120 becomes 70, then 20, and at 20 the listener's onDismiss
        // runs.
        if ((currentTimeMillis - owner.mStartingTime > 1 * 1000) && (owner.mTimeSpeed - 50 > 0)) {
            owner.mTimeSpeed -= 50;
            owner.startTimer();
        } else {
            if (owner.onPerformActionListener != null) {
                owner.onPerformActionListener.onDismiss();
            }
        }
    }
}
