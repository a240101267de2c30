/*
 * Consumes every touch on the mode switch while the menu's touchEnabled flag is false, so the
 * toggle can't be flipped again mid-change.
 */
package com.zenredor.sirix.social.join.modeswitch;

import android.view.MotionEvent;
import android.view.View;

/* Default */ class LockTouchListener implements View.OnTouchListener {

    final ModeSwitchMenu owner;

    /* Default */ LockTouchListener(ModeSwitchMenu owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return !owner.touchEnabled;
    }
}
