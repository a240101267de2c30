/*
 * Handles the outcome of deleting a pending order. On success it shows a deleted message naming
 * the instrument when one can be found; on failure the base class shows the texts and retry action
 * chosen here. The retry action carries the original pending order so deletion can be started
 * again.
 */
package com.zenredor.sirix.pendingorder;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.popup.ActionType;
import com.zenredor.sirix.widgets.popup.DismissListener;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupActionImpl;

import xdroid.core.BundleBuilder;
import xdroid.core.Global;
import xdroid.core.ObjectUtils;

/**
 * Callback for delete pending order result.
 */
public class DeletePendingOrderCallback<T extends OrderExecutionResult> extends PendingOrderCallback<T> {

    public DeletePendingOrderCallback(OrderCallbackListener listener, PendingOrder pendingOrder) {
        super(listener, pendingOrder);
    }

    @Override
    protected int getOrderFailureMessageId() {
        return R.string.instrument_order_was_not_deleted;
    }

    @Override
    protected DismissListener createInstrumentListener(String instrumentName) {
        // No dismiss listener is attached to failure messages, so dismissing them reports nothing
        // to analytics.
        return null;
    }

    @Override
    protected void showResult(OrderExecutionResult result) {
        String message;
        String description;
        if ((result.getNewPendingOrder() != null && result.getNewPendingOrder().getInstrument() != null)
                || result.getPendingOrder() != null) {
            // The old order's name wins; for example, with no old order and a new order whose
            // instrument is named ABC, the message formats instrument_order with ABC and the
            // description is was_deleted.
            String instrumentName = result.getPendingOrder() == null
                    ? result.getNewPendingOrder().getInstrument().getName()
                    : result.getPendingOrder().getInstrumentName();
            // A null or empty name falls back to the generic deleted text with no description.
            if (ObjectUtils.isEmpty(instrumentName)) {
                message = getContextString(R.string.pending_order_was_deleted);
                description = null;
            } else {
                message = getFormattedContextString(R.string.instrument_order, instrumentName);
                description = getContextString(R.string.was_deleted);
            }
        } else {
            message = getContextString(R.string.pending_order_was_deleted);
            description = null;
        }
        UiHelper.showSuccessMessage(message, description, null, null);
    }

    @Override
    protected int getFailedMessageId() {
        return R.string.failed_to_delete_pending_order;
    }

    @Override
    protected PopupAction createRetryDialog() {
        PopupActionImpl action = new PopupActionImpl();
        // The bundle holds the order under the key data for the START_DELETE_PENDING_POSITION
        // action.
        Bundle bundle = new BundleBuilder("data", pendingOrder).get();
        action.setType(ActionType.START_DELETE_PENDING_POSITION);
        action.setLabel(Global.getResources().getString(R.string.try_again));
        action.setBundle(bundle);
        return action;
    }
}
