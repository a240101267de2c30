/*
 * Dismiss handler for the close-position failure popup built in ClosePositionCallback.onFailed. On
 * dismissal it sends closePositionFailed with the failure's analytics message and whether the
 * positive button was pressed.
 */
package com.zenredor.sirix.position.action;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.widgets.popup.DismissListener;

import xdroid.core.Global;

class ClosePositionDialogCallback implements DismissListener {

    final ClosePositionCallback owner;
    final RequestFailedInfo failureInfo;

    ClosePositionDialogCallback(ClosePositionCallback owner, RequestFailedInfo info) {
        this.owner = owner;
        this.failureInfo = info;
    }

    @Override
    public void onDismiss(boolean pressedPositiveButton) {
        Analytics.getEvents().closePositionFailed(failureInfo.getAnalyticsMessage(Global.getContext().getResources()), pressedPositiveButton);
    }
}
