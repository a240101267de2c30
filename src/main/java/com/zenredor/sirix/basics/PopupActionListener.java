/*
 * Callbacks CtaPopupManager sends to its host for popup button clicks and for closed positions
 * reported while a popup is up.
 */
package com.zenredor.sirix.basics;

import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.model.backend.data.Position;

public interface PopupActionListener {
    void onPopupClosed();

    void onTradeButtonSelected(TrackingEvent selectedTradeButton);

    void onPositionClosed(Position position);

    void onOpenAccountSummary();
}
