/*
 * Market-order version of the order fragment. It supplies the layout, the bundle keys used to save
 * and restore a NewOrder and its amount, the validator and the success callback, and it submits
 * through the view model's executeOrder. unlockTrading additionally reloads the selected
 * instrument by name from the instruments provider.
 */
package com.zenredor.sirix.order;

import android.os.Bundle;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.viewmodels.order.OrderValidator;
import com.zenredor.sirix.utils.ServiceLocator;

import java.math.BigDecimal;

public class NewOrderFragment extends OrderTopTransparentFragment {

    public static final String SCREEN_NAME = "New Order";

    public final static String RESTORED_NEW_ORDER = "restored_new_order";

    public final static String NEW_ORDER_AMOUNT = "new_order_amount";

    @Override
    public void unlockTrading() {
        super.unlockTrading();
        // Reloads only when there is a selected instrument with a name and the provider still
        // returns it. Otherwise the current state stays as it is.
        if (mSelectedInstrument != null && mSelectedInstrument.getName() != null) {
            Instrument instrument = ServiceLocator.getInstrumentsProvider().getInstrument(
                    mSelectedInstrument.getName());
            if (instrument != null) loadInstrument(instrument);
        }
    }

    private String getOrderActionString(int idOfCheckedSellBuyRadioButton) {
        String action;
        // Only the buy id maps to buy. Any other id, including -1 when nothing is checked, maps to
        // sell.
        switch (idOfCheckedSellBuyRadioButton) {
            case R.id.buy:
                action = getString(R.string.buy);
                break;
            default:
                action = getString(R.string.sell);
                break;
        }
        return action;
    }

    @Override
    protected OnSuccessExtendedListener<OrderExecutionResult> getSuccessExtendedListener(OrderInfo orderInfo, int idOfCheckedSellBuyRadioButton, BigDecimal amount) {
        return new OrderExecutedCallback(orderInfo, getOrderActionString(idOfCheckedSellBuyRadioButton), amount);
    }

    @Override
    protected OrderValidator getOrderValidator(OrderInfo orderInfo) {
        // The cast assumes the order info is a NewOrder, as onSubmit and restoreOrder also do.
        return getViewModel().createNewOrderValidator((NewOrder) orderInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_new_order;
    }

    @Override
    protected boolean isOrder() {
        return true;
    }

    @Override
    protected void onSubmit(OrderInfo orderInfo, OnSuccessExtendedListener<OrderExecutionResult> successListener) {
        NewOrder newOrder = (NewOrder) orderInfo;
        getViewModel().executeOrder(newOrder, successListener);
    }

    @Override
    protected NewOrderLayout2 getLayout(View view) {
        // The view with id new_order must be a BaseNewOrderLayout.
        return (BaseNewOrderLayout) view.findViewById(R.id.new_order);
    }

    @Override
    protected OrderInfo restoreOrder(Bundle savedInstanceState) {
        // Expects a NewOrder under RESTORED_NEW_ORDER in the bundle. A missing entry yields null.
        return (NewOrder) savedInstanceState.getSerializable(RESTORED_NEW_ORDER);
    }

    @Override
    protected String getRestoreOrderBundleKey() {
        return RESTORED_NEW_ORDER;
    }

    @Override
    protected String getRestoreSelectAmountBundleKey() {
        return NEW_ORDER_AMOUNT;
    }
}
