/*
 * Keeps the view model's pending price in step with the price stepper and refreshes the layout's
 * validation hint on each change.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.model.frontend.data.PendingOrderPrice;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.view.RateChangeListener;

import java.math.BigDecimal;

class PendingPriceListener implements RateChangeListener {

    final BaseNewPendingLayout layout;
    final NewOrderViewModel model;

    PendingPriceListener(BaseNewPendingLayout layout, NewOrderViewModel model) {
        this.layout = layout;
        this.model = model;
    }

    @Override
    public void onAllDigitDeleted(boolean hasError) {
        // When all digits are deleted with an error, the layout restores the at-price value from
        // the model.
        if (hasError) {
            layout.updateAtPriceValue(model);
        }
    }

    @Override
    public void onRateChanged(BigDecimal amount) {
        // The price is stored before the hint update, so the hint sees the new price.
        model.setPendingOrderPrice(new PendingOrderPrice(amount));
        layout.updateValidationHint(model);
    }
}
