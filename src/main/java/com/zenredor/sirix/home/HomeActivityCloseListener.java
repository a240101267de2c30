/*
 * Dialog callback that closes the home activity only when the negative button is pressed;
 * dismissing the dialog or pressing the positive button does nothing.
 */
package com.zenredor.sirix.home;

import android.view.View;

import com.zenredor.sirix.utils.AlertDialogCallback;

class HomeActivityCloseListener implements AlertDialogCallback {

    final HomeActivity activity;

    HomeActivityCloseListener(HomeActivity activity) {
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
        activity.finish();
    }

}
