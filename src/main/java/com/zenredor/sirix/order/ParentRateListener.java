/*
 * Each rate change makes the layout recompute its validation hint from the captured view model,
 * ignoring the amount passed in; the all-digits-deleted callback has an empty body.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.view.RateChangeListener;

import java.math.BigDecimal;

class ParentRateListener implements RateChangeListener {

    final BaseOrderParentLayout layout;
    final NewOrderViewModel model;

    ParentRateListener(BaseOrderParentLayout layout, NewOrderViewModel model) {
        this.layout = layout;
        this.model = model;
    }

    @Override
    public void onAllDigitDeleted(boolean hasError) {
    }

    @Override
    public void onRateChanged(BigDecimal amount) {
        layout.updateValidationHint(model);
    }
}
