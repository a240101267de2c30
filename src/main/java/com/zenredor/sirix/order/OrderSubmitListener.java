/*
 * Handles the submit click on the order page. It proceeds only when the page is visible, the
 * layout accepts the view model, the validator passes and trading is not locked; otherwise it
 * returns without doing anything itself. On success it submits the order, disables the button,
 * closes the activity and logs analytics.
 */
package com.zenredor.sirix.order;

import android.view.View;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.common.LockableClickListener;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.utils.ServiceLocator;

class OrderSubmitListener extends LockableClickListener {

    final OrderTopTransparentFragment fragment;

    OrderSubmitListener(OrderTopTransparentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickFiltered(View v) {
        if (!fragment.isPageVisible()) {
            return;
        }
        // The order is built only after the layout check passes, and is then checked again by the
        // fragment's validator.
        if (fragment.mLayout.isValidToSubmit(fragment.getViewModel())) {
            final OrderInfo order = fragment.mLayout.createOrder(fragment.getViewModel());
            if (fragment.isValidate(fragment.getOrderValidator(order))) {
                if (!ServiceLocator.getTradeabilityProvider().isTradingLocked()) {
                    fragment.onSubmit(order, fragment.getSuccessExtendedListener(order, fragment.mLayout.getIdOfCheckedSellBuyRadioButton(), fragment.mLayout.getSelectedAmount()));
                    // Submit is disabled right after onSubmit, so the form is not sent again while
                    // the activity closes.
                    fragment.mLayout.setSubmitEnabled(false);
                    fragment.getActivity().finish();
                    Analytics.getEvents().amountChanged(fragment.mLayout.getAmountBehaviorDescription(),
                            fragment.mLayout.getPlusMinusClickCount());
                    // Instant orders log buy or sell; other orders are logged with their pending
                    // type string only when the order is a NewPendingOrder.
                    if (fragment.isOrder()) {
                        Analytics.getEvents().trackNewOrderSubmission(order.isBuy() ? "Buy" : "Sell");
                    } else if (order instanceof NewPendingOrder){
                        Analytics.getEvents().trackPendingOrderSubmission(fragment.getString((((NewPendingOrder)order).getPendingOrderType().getStringId())));
                    }
                }
            }
        }
    }
}
