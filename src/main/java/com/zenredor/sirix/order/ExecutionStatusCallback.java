/*
 * Reports the dismissal of the failure popup to analytics as a failed position open for the stored
 * instrument name, with whether a button closed it; OrderExecutedCallback creates it as its toggle
 * listener.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

class ExecutionStatusCallback implements DismissListener {

    final OrderExecutedCallback owner;
    final String instrumentName;

    ExecutionStatusCallback(OrderExecutedCallback owner, String instrumentName) {
        this.owner = owner;
        this.instrumentName = instrumentName;
    }

    @Override
    public void onDismiss(boolean dismissedByButton) {
        Analytics.getEvents().openPositionFailed(instrumentName, dismissedByButton);
    }
}
