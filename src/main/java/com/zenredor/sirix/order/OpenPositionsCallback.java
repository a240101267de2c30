/*
 * Logs a successful position open to analytics when the success popup closes, with whether a
 * button dismissed it; showExecutionResult in OrderExecutedCallback attaches it.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

class OpenPositionsCallback implements DismissListener {

    final OrderExecutedCallback owner;

    OpenPositionsCallback(OrderExecutedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(boolean dismissedByButton) {
        Analytics.getEvents().openPositionSucceeded(dismissedByButton);
    }
}
