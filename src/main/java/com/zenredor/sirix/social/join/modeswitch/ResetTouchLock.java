/*
 * Re-enables touches on the mode switch; ModeChangeListener posts it 500 ms after each toggle.
 */
package com.zenredor.sirix.social.join.modeswitch;

/* Default */ class ResetTouchLock implements Runnable {

    final ModeChangeListener outer;

    /* Default */ ResetTouchLock(ModeChangeListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.touchEnabled = true;
    }
}
