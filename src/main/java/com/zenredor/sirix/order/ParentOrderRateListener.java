/*
 * Refreshes the layout's validation hint for the view model captured at construction whenever the
 * rate changes; the new amount is not read, and deleting all digits triggers nothing.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.view.RateChangeListener;

import java.math.BigDecimal;

class ParentOrderRateListener implements RateChangeListener {

    final BaseOrderParentLayout layout;
    final NewOrderViewModel model;

    ParentOrderRateListener(BaseOrderParentLayout layout, NewOrderViewModel model) {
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
