/*
 * Runs on the Timer's thread and draws nothing itself; each run posts a new BlinkingTick to the
 * handler from Global.getUiHandler, and that tick reads and advances the shared ticks counter.
 */
package com.zenredor.sirix.view.blinking;

import android.graphics.drawable.TransitionDrawable;

import java.util.TimerTask;

import xdroid.core.Global;

class BlinkingTimerTask extends TimerTask {

    final TransitionDrawable drawable;
    final BlinkingButton button;
    int ticks = 0;

    BlinkingTimerTask(BlinkingButton button, TransitionDrawable drawable) {
        this.button = button;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        Global.getUiHandler().post(new BlinkingTick(this));
    }
}
