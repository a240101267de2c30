/*
 * Pending-order version of the order fragment. It saves and restores a NewPendingOrder and its
 * amount under its own keys, builds a validator that also receives the entered pending price, and
 * copies the view model's stop flag onto the order before submitting.
 */
package com.zenredor.sirix.order;

import android.os.Bundle;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.data.PendingOrderPrice;
import com.zenredor.sirix.model.frontend.viewmodels.order.OrderValidator;

import java.math.BigDecimal;

public class NewPendingFragment extends OrderTopTransparentFragment {

    public static final String SCREEN_NAME = "New Pending";

    public final static String RESTORED_PENDING_ORDER = "restored_pending_order";

    public final static String NEW_PENDING_ORDER_AMOUNT = "new_pending_order_amount";

    private String getOrderActionString(int idOfCheckedSellBuyRadioButton) {
        String action;
        // Only sell_limit and sell_stop map to sell. Any other id, including none, defaults to
        // buy, which is the opposite default to the market-order fragment.
        switch (idOfCheckedSellBuyRadioButton) {
            case R.id.sell_limit:
            case R.id.sell_stop:
                action = getString(R.string.sell);
                break;
            default:
                action = getString(R.string.buy);
                break;
        }
        return action;
    }

    @Override
    protected OnSuccessExtendedListener<OrderExecutionResult> getSuccessExtendedListener(OrderInfo orderInfo, int idOfCheckedSellBuyRadioButton, BigDecimal amount) {
        return new PendingOrderResultHandler(orderInfo, getOrderActionString(idOfCheckedSellBuyRadioButton), amount);
    }

    @Override
    protected OrderValidator getOrderValidator(OrderInfo orderInfo) {
        // Wraps the current pending price rate so that the validator checks it together with the
        // order.
        PendingOrderPrice pendingOrderParams = new PendingOrderPrice(getPendingPriceRate());
        return getViewModel().createNewPendingOrderValidator((NewPendingOrder) orderInfo, pendingOrderParams);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.f_new_pending;
    }

    @Override
    protected boolean isOrder() {
        return false;
    }

    @Override
    protected void onSubmit(OrderInfo orderInfo, OnSuccessExtendedListener<OrderExecutionResult> successListener) {
        NewPendingOrder pendingOrder = (NewPendingOrder) orderInfo;
        // The stop flag is copied at submit time, so it reflects the view model's state at that
        // moment.
        pendingOrder.setStop(getViewModel().isStop());
        getViewModel().executePendingOrder(pendingOrder, successListener);
    }

    @Override
    protected NewOrderLayout2 getLayout(View view) {
        return (BaseNewPendingLayout) view.findViewById(R.id.new_pending_order);
    }

    @Override
    protected OrderInfo restoreOrder(Bundle savedInstanceState) {
        // Expects a NewPendingOrder under RESTORED_PENDING_ORDER in the bundle.
        return (NewPendingOrder) savedInstanceState.getSerializable(RESTORED_PENDING_ORDER);
    }

    @Override
    protected String getRestoreOrderBundleKey() {
        return RESTORED_PENDING_ORDER;
    }

    @Override
    protected String getRestoreSelectAmountBundleKey() {
        return NEW_PENDING_ORDER_AMOUNT;
    }

}
