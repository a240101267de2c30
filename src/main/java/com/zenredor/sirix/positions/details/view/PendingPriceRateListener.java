/*
 * Keeps the view model's pending order price in step with a rate input and then refreshes the
 * holder's validation hint. Each change replaces the price with a new PendingOrderPrice built from
 * the reported rate; digit-deletion events are ignored.
 */
package com.zenredor.sirix.positions.details.view;

import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.frontend.data.PendingOrderPrice;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.view.RateChangeListener;

import java.math.BigDecimal;

class PendingPriceRateListener implements RateChangeListener {

    final EditPendingOrderViewHolder holder;
    final NewOrderViewModel viewModel;
    final PendingOrder pendingOrder;

    PendingPriceRateListener(EditPendingOrderViewHolder holder, NewOrderViewModel viewModel, PendingOrder pendingOrder) {
        this.holder = holder;
        this.viewModel = viewModel;
        this.pendingOrder = pendingOrder;
    }

    @Override
    public void onAllDigitDeleted(boolean isDeleted) {

    }

    @Override
    public void onRateChanged(BigDecimal rate) {
        // The price is stored before the hint is refreshed, so the hint is computed against the
        // new rate. In the reverse order the hint would lag one edit behind.
        viewModel.setPendingOrderPrice(new PendingOrderPrice(rate));
        holder.updateValidationHint(viewModel, pendingOrder);
    }
}
