package com.zenredor.sirix.pendingorder;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

/**
 * Reports the dismiss value to analytics as the default setting.
 */
class DefaultToggleListener implements DismissListener {

    final UpdatePendingOrderCallback owner;

    DefaultToggleListener(UpdatePendingOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(boolean value) {
        Analytics.getEvents()
                .setDefaultEnabled(value);
    }
}
