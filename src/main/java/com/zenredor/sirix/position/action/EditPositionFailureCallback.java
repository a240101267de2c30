/*
 * Dismiss handler for the edit-failure popup built in EditPositionCallback.showFailure. On
 * dismissal it sends editPositionFailed with the failure's analytics message, resolved through the
 * global resources, and whether the positive button was pressed.
 */
package com.zenredor.sirix.position.action;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.widgets.popup.DismissListener;

import xdroid.core.Global;

class EditPositionFailureCallback implements DismissListener {

    final EditPositionCallback owner;
    final RequestFailedInfo failureInfo;

    EditPositionFailureCallback(EditPositionCallback owner, RequestFailedInfo info) {
        this.owner = owner;
        this.failureInfo = info;
    }

    @Override
    public void onDismiss(boolean pressedPositiveButton) {
        Analytics.getEvents().editPositionFailed(failureInfo.getAnalyticsMessage(Global.getResources()), pressedPositiveButton);
    }
}
