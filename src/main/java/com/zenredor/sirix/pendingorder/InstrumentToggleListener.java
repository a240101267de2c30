/*
 * On dismiss of an update failure message, reports the failure to analytics with the stored text
 * and the dismiss flag; the text is the analytics message from showFailure, or empty text.
 */
package com.zenredor.sirix.pendingorder;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

class InstrumentToggleListener implements DismissListener {

    final UpdatePendingOrderCallback owner;
    final String instrumentName;

    InstrumentToggleListener(UpdatePendingOrderCallback owner, String instrumentName) {
        this.owner = owner;
        this.instrumentName = instrumentName;
    }

    @Override
    public void onDismiss(boolean value) {
        Analytics.getEvents()
                .editPendingFailed(instrumentName, value);
    }
}
