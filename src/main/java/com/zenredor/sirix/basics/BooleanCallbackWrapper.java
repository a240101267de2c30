/*
 * Dismiss listener for the closed-position success message. When the message is dismissed, it
 * reports a close-position success event to analytics and passes the dismiss flag through.
 */
package com.zenredor.sirix.basics;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

class BooleanCallbackWrapper implements DismissListener {

    final PopupActionHandler wrapper;

    BooleanCallbackWrapper(PopupActionHandler wrp) {
        wrapper = wrp;
    }

    @Override
    public void onDismiss(boolean isTermsAccepted) {
        Analytics.getEvents().closePositionSucceeded(isTermsAccepted);
    }

}
