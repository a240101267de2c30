/*
 * Dismiss listener for the diversity-exceeded popup. It ignores whether the action was performed,
 * and onDismiss has no effect.
 */
package com.zenredor.sirix.basics;

import com.zenredor.sirix.widgets.popup.DismissListener;

/**
 * Dismiss listener of the diversity-exceeded confirmation; its accept and cancel buttons are handled
 * as popup actions, so dismissal needs nothing more.
 */
class DiversityExceededPopupListener implements DismissListener {
    final BaseActivity activity;
    DiversityExceededPopupListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(boolean performed) {
    }
}
