/*
 * Resets the form for the new type when the pending order type radio group changes; IDs other than
 * the four limit and stop buttons are ignored.
 */
package com.zenredor.sirix.order;

import android.widget.RadioGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;

class PendingOrderTypeListener implements RadioGroup.OnCheckedChangeListener {

    final BaseNewPendingLayout layout;
    final NewOrderViewModel model;

    PendingOrderTypeListener(BaseNewPendingLayout layout, NewOrderViewModel model) {
        this.layout = layout;
        this.model = model;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.buy_limit:
            case R.id.sell_limit:
            case R.id.buy_stop:
            case R.id.sell_stop:
                // The side comes from the layout's current pending type and the stop flag from the
                // checked ID, so buy stop and sell stop set stop to true and both limits set it to
                // false.
                model.setBuy(layout.getPendingOrderType().isBuy());
                model.setStop(checkedId == R.id.sell_stop || checkedId == R.id.buy_stop);
                // The rate error is cleared and the price refreshed before the checks and expiry
                // are reset, and both hints are recomputed last from the updated model.
                layout.mOrderTool.setRateError((String) null);
                layout.updateAtPriceValue(model);
                layout.mOrderTool.resetCheckedStates();
                layout.mOrderTool.uncheckExpiry();
                layout.updatePendingValidationHint(model);
                layout.updateValidationHint(model);
                break;
        }
    }
}
