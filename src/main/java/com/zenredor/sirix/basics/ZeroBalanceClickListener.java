/*
 * Click handler for the zero-balance popup. It asks ZeroBalancePopupScheduler to schedule the
 * popup again, then hides the current one.
 */
package com.zenredor.sirix.basics;

import android.view.View;

import com.zenredor.sirix.utils.ZeroBalancePopupScheduler;

class ZeroBalanceClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ZeroBalanceClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        ZeroBalancePopupScheduler.scheduleZeroBalancePopup(activity);
        activity.hideZeroBalancePopup();
    }
}
