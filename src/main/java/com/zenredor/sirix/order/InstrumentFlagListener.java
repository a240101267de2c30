/*
 * Reports a failed pending-order placement to analytics when its popup is dismissed, passing the
 * stored key and whether the popup was hidden.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

class InstrumentFlagListener implements DismissListener {

    final PendingOrderResultHandler owner;
    /**
     * Holds whatever string the creator passes; PendingOrderResultHandler passes the failure's
     * analytics message here.
     */
    final String instrumentKey;

    InstrumentFlagListener(PendingOrderResultHandler owner, String instrumentKey) {
        this.owner = owner;
        this.instrumentKey = instrumentKey;
    }

    @Override
    public void onDismiss(boolean hidden) {
        Analytics.getEvents().openPendingFailed(instrumentKey, hidden);
    }
}
