package com.zenredor.sirix.pendingorder;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

/**
 * Reports the dismiss value to analytics as an edited pending order.
 */
class DefaultToggleListener implements DismissListener {

    final UpdatePendingOrderCallback owner;

    DefaultToggleListener(UpdatePendingOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(boolean value) {
        Analytics.getEvents()
                .editPendingSucceeded(value);
    }
}
