/*
 * Runs 250 ms after a toggle: it resumes the tutorial, switches away from the listener's mode,
 * then stores the new checked state on the menu.
 */
package com.zenredor.sirix.social.join.modeswitch;

import com.zenredor.sirix.tutorial.TutorialManager;

/* Default */ class DelayedModeChange implements Runnable {

    final ModeChangeListener outer;
    final boolean checked;

    /* Default */ DelayedModeChange(ModeChangeListener outer, boolean checked) {
        this.outer = outer;
        this.checked = checked;
    }

    @Override
    public void run() {
        TutorialManager.resumeTutorial(outer.activity);
        outer.owner.switchMode(outer.activity, outer.mode);
        outer.owner.checkedState = checked;
    }
}
