/*
 * Reacts to the buy/sell radio group. For either button it stores the direction in the view model,
 * then refreshes the layout's submit text, color and validation hint from that model. Any other id
 * is ignored.
 */
package com.zenredor.sirix.order;

import android.widget.RadioGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.utils.UiHelper;

class BuySellCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BaseNewOrderLayout layout;
    final NewOrderViewModel model;

    BuySellCheckedListener(BaseNewOrderLayout layout, NewOrderViewModel model) {
        this.layout = layout;
        this.model = model;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.buy:
            case R.id.sell:
                // The direction is set first because the layout updates below read it from the
                // model.
                model.setBuy(checkedId == R.id.buy);
                layout.updateSubmitButtonText(model);
                layout.updateSubmitButtonColor(model);
                layout.updateValidationHint(model);
                // The forced stop loss is applied again only for instruments that UiHelper flags,
                // so it follows the new direction.
                if (UiHelper.isForceStopLossCfd(model.getInstrument())) {
                    layout.setForcedSL(model);
                }
                break;
            default:
                break;
        }
    }
}
