/*
 * Implements the dialog callback with all three methods empty, so every button press or dismissal
 * is ignored; the stored activity is never read here.
 */
package com.zenredor.sirix.home;

import android.view.View;

import com.zenredor.sirix.utils.AlertDialogCallback;

class HomeActivityNoOpCallbacks implements AlertDialogCallback {

    final HomeActivity activity;

    HomeActivityNoOpCallbacks(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismissed() {
    }

    @Override
    public void onPositiveClick(View v) {
    }

    @Override
    public void onNegativeClick(View v) {
    }

}
