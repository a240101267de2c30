/*
 * Handles the result of a pending-order request by showing a toast, but only while the fragment is
 * visible and not being removed. A result with no usable order shows a generic "order deleted"
 * message. Otherwise the message names the old order's instrument and its buy or sell side.
 * Failures show the server's message when the fragment is still attached.
 */
package com.zenredor.sirix.positions.brief;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.utils.UiHelper;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;

class PendingOrderResultListener implements OnSuccessExtendedListener {
    final PendingOrdersFragment fragment;

    PendingOrderResultListener(PendingOrdersFragment fragment) {
        this.fragment = fragment;
    }

    public void showResult(OrderExecutionResult result) {
        // Results that arrive after the fragment is hidden or leaving are ignored, so the toast
        // never appears for a screen the user has left.
        if (this.fragment.isVisible() && !this.fragment.isRemoving()) {
            // The generic message is shown only when there is no new order with an instrument and
            // also no old order. For example, a new order with a null instrument and a null old
            // order takes this branch.
            if ((result.getNewPendingOrder() == null || result.getNewPendingOrder().getInstrument() == null) && result.getPendingOrder() == null) {
                UiHelper.showToastResource(R.string.pending_order_was_deleted);
            } else {
                PendingOrder order = result.getPendingOrder();
                // If a usable new order exists but the old order is null, nothing is shown.
                if (order != null) {
                    String instrumentName = order.getInstrumentName();
                    String side;
                    // The side label comes from the old order's type, read from the
                    // application-wide context rather than the fragment.
                    if (order.getType().isBuy()) {
                        side = Global.getContext().getString(R.string.buy);
                    } else {
                        side = Global.getContext().getString(R.string.sell);
                    }

                    // An empty or null instrument name falls back to the generic deleted message.
                    if (ObjectUtils.isEmpty(instrumentName)) {
                        UiHelper.showToastResource(R.string.pending_order_was_deleted);
                    } else {
                        // The instrument name and the side string fill the format arguments in
                        // that order.
                        UiHelper.showToastFormatted(R.string.instrument_order_was_deleted, new Object[]{instrumentName, side});
                    }
                }
            }
        }

    }

    @Override
    public void onFailed(RequestFailedInfo info) {
        // getResources needs an attached fragment, so the failure message is skipped once the
        // fragment has been detached.
        if (this.fragment.isAdded()) {
            UiHelper.showToastText(info.getMessage(this.fragment.getResources()));
        }
    }

    @Override
    public void onSilentRelogin() {
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be an OrderExecutionResult.
        this.showResult((OrderExecutionResult) result);
    }
}
