/*
 * Dismiss handler for the edit-success popup; on dismissal it sends editPositionSucceeded,
 * recording whether the positive button was pressed.
 */
package com.zenredor.sirix.position.action;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.widgets.popup.DismissListener;

class EditPositionDialogCallback implements DismissListener {

    final EditPositionCallback owner;

    EditPositionDialogCallback(EditPositionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(boolean pressedPositiveButton) {
        Analytics.getEvents().editPositionSucceeded(pressedPositiveButton);
    }
}
