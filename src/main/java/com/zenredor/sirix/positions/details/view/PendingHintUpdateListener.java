/*
 * Refreshes the holder's validation hint whenever a watched rate changes. It uses the view model
 * and pending order fixed at construction and ignores digit-deletion events.
 */
package com.zenredor.sirix.positions.details.view;

import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.view.RateChangeListener;

import java.math.BigDecimal;

class PendingHintUpdateListener implements RateChangeListener {

    final EditPendingOrderViewHolder holder;
    final NewOrderViewModel viewModel;
    final PendingOrder pendingOrder;

    PendingHintUpdateListener(EditPendingOrderViewHolder holder, NewOrderViewModel viewModel, PendingOrder pendingOrder) {
        this.holder = holder;
        this.viewModel = viewModel;
        this.pendingOrder = pendingOrder;
    }

    @Override
    public void onAllDigitDeleted(boolean isDeleted) {

    }

    /**
     * The new rate itself is not read. The hint is rebuilt from the stored view model and order,
     * so any price update must reach the view model through another path.
     */
    @Override
    public void onRateChanged(BigDecimal rate) {
        holder.updateValidationHint(viewModel, pendingOrder);
    }
}
