/*
 * Reports a successful pending-order placement to analytics when the success popup is dismissed,
 * passing the dismissal's hidden flag.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

class OrderFlagListener implements DismissListener {

    final PendingOrderResultHandler owner;

    OrderFlagListener(PendingOrderResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(boolean hidden) {
        Analytics.getEvents().openPendingSucceeded(hidden);
    }
}
