/*
 * Reacts to a toggle by scheduling the mode change 250 ms later and hiding any call-to-action
 * popup. It also clears the owner's touchEnabled flag for 500 ms, so LockTouchListener drops
 * touches meanwhile, and reports the chosen side to analytics.
 */
package com.zenredor.sirix.social.join.modeswitch;

import android.app.Activity;
import android.widget.CompoundButton;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.NotificationContainerActivity;
import com.zenredor.sirix.brand.AppMode;

import xdroid.core.Global;

/* Default */ class ModeChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ModeSwitchMenu owner;
    final Activity activity;
    final AppMode mode;

    /* Default */ ModeChangeListener(ModeSwitchMenu owner, Activity activity, AppMode mode) {
        this.owner = owner;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The stored mode is the one active when the menu was built; DelayedModeChange switches
        // away from it, whichever way the switch moved.
        Global.getUiHandler().postDelayed(new DelayedModeChange(this, checked), 250);
        if (activity instanceof NotificationContainerActivity) {
            ((NotificationContainerActivity) activity).hideCtaPopup();
        }


        owner.touchEnabled = false;
        Global.getUiHandler().postDelayed(new ResetTouchLock(this), 500);

        // track event
        Analytics.getEvents().trackToggleAppMode(checked ? "Social" : "Trading");
    }
}
