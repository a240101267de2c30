/*
 * Timer task that makes a transition drawable blink. On each tick it posts a toggle to the
 * fragment's UI thread.
 */
package com.zenredor.sirix.positions.brief;

import android.graphics.drawable.TransitionDrawable;

import java.util.TimerTask;

class TransitionBlinkTask extends TimerTask {
    final ClosedPositionsFragment fragment;
    /**
     * Counts toggles made so far, and its parity chooses the direction of the next one.
     */
    int blinkCount = 0;
    final TransitionDrawable drawable;

    TransitionBlinkTask(ClosedPositionsFragment fragment, TransitionDrawable drawable) {
        this.fragment = fragment;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Cancelling stops later ticks, but the current tick still posts one last toggle.
        if (!fragment.mIsVisible) {
            cancel();
        }

        fragment.runInUiThread(new TransitionToggleRunnable(this));
    }
}
