/*
 * Contract for adding an app-mode switch to an activity's options menu.
 */
package com.zenredor.sirix.social.join.modeswitch;

import android.app.Activity;
import android.view.Menu;

import com.zenredor.sirix.brand.AppMode;

public interface MenuHook {
    void addModeSwitch(Menu menu, Activity activity, AppMode activeMode);
}
