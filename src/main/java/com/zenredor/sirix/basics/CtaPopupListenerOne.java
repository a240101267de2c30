/*
 * Dismiss listener that keeps a reference to its activity and does nothing when the popup closes.
 */
package com.zenredor.sirix.basics;

import com.zenredor.sirix.widgets.popup.DismissListener;

class CtaPopupListenerOne implements
        DismissListener {
    final BaseActivity activity;
    CtaPopupListenerOne(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(boolean reopen) {
    }
}
