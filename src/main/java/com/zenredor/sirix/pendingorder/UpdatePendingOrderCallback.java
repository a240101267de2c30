/*
 * Handles the outcome of editing a pending order's stop loss and take profit. Success shows the
 * instrument name with an updated text and reports to analytics on dismiss. Failure uses the
 * update texts, an analytics listener for dismissal, and a START_EDIT_PENDING_POSITION retry
 * action carrying the order with the requested rates.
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

import java.math.BigDecimal;

import xdroid.core.BundleBuilder;
import xdroid.core.Global;

/**
 * Callback for update pending order result.
 */
public class UpdatePendingOrderCallback<T extends OrderExecutionResult> extends PendingOrderCallback<T> {

    public UpdatePendingOrderCallback(OrderCallbackListener listener, PendingOrder pendingOrder,
            BigDecimal stopLossRate, BigDecimal takeProfitRate) {
        super(listener, pendingOrder, stopLossRate, takeProfitRate);
    }

    @Override
    protected int getOrderFailureMessageId() {
        return R.string.instrument_order_was_not_updated;
    }

    @Override
    protected DismissListener createInstrumentListener(String instrumentName) {
        return new InstrumentToggleListener(this, instrumentName);
    }

    @Override
    protected void showResult(OrderExecutionResult result) {
        // Needs a new pending order with an instrument, or this throws NullPointerException.
        UiHelper.showSuccessMessage(
                getFormattedContextString(
                        R.string.instrument_order,
                        result.getNewPendingOrder().getInstrument().getName()),
                getContextString(R.string.was_updated),
                null,
                new DefaultToggleListener(this));
    }

    @Override
    protected int getFailedMessageId() {
        return R.string.failed_to_update_pending_order;
    }

    @Override
    protected PopupAction createRetryDialog() {
        PopupActionImpl action = new PopupActionImpl();
        if (pendingOrder != null) {
            // Writes the requested rates into the shared order object before bundling, so the
            // retry carries the edited values rather than the old ones; a null order skips this
            // and is bundled as null.
            pendingOrder.setStopLossRate(stopLossRate);
            pendingOrder.setTakeProfitRate(takeProfitRate);
        }
        Bundle bundle = new BundleBuilder("data", pendingOrder).get();
        action.setType(ActionType.START_EDIT_PENDING_POSITION);
        action.setLabel(Global.getResources().getString(R.string.try_again));
        action.setBundle(bundle);
        return action;
    }
}
