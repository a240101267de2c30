/*
 * Handles the result of an instant order on top of OrderResultHandler. On success it shows a popup
 * with the instrument, the side and the execution price, plus an action that opens the positions
 * list. On failure, the overridden hooks supply the base class with the title, the server message,
 * a retry action and the analytics dismissal listener.
 */
package com.zenredor.sirix.order;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.popup.ActionType;
import com.zenredor.sirix.widgets.popup.DismissListener;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupActionImpl;

import java.io.Serializable;
import java.math.BigDecimal;

import xdroid.core.Global;

public class OrderExecutedCallback extends OrderResultHandler {

    OrderExecutedCallback(OrderInfo orderInfo, String instrumentKey, BigDecimal amount) {
        super(orderInfo, instrumentKey, amount);
    }

    /**
     * Builds a SHOW_OPEN_POSITIONS_LIST action whose bundle carries the executed order ID under
     * order_id.
     */
    private PopupAction createOpenPositionsDialog(long orderId) {
        PopupActionImpl action = new PopupActionImpl();
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        action.setType(ActionType.SHOW_OPEN_POSITIONS_LIST);
        action.setBundle(bundle);
        return action;
    }

    @Override
    protected PopupAction createRetryAction(OrderInfo orderInfo, BigDecimal amount) {
        PopupActionImpl action = new PopupActionImpl();
        Bundle bundle = new Bundle();
        bundle.putSerializable("instrument", orderInfo.getInstrument());
        bundle.putBoolean("is_pending_order", false);
        bundle.putSerializable("restored_new_order", (Serializable) orderInfo);
        bundle.putSerializable("new_order_amount", amount);
        action.setType(ActionType.START_NEW_ORDER);
        action.setLabel(Global.getResources().getString(R.string.try_again));
        action.setBundle(bundle);
        return action;
    }

    @Override
    protected DismissListener createToggleListener(String instrumentName) {
        return new ExecutionStatusCallback(this, instrumentName);
    }

    @Override
    protected String getTitle() {
        // Formats the failure title from the instrument name and the instrument key into the
        // position-not-opened string.
        return UiHelper.getFormattedString(orderInfo.getInstrument().getName(), instrumentKey, R.string.instrument_action_position_was_not_opened);
    }

    @Override
    protected String getFailureMessage(RequestFailedInfo requestFailedInfo) {
        return requestFailedInfo.getMessage(Global.getContext().getResources());
    }

    @Override
    public void onSilentRelogin() {

    }

    @Override
    public void onSuccess(OrderExecutionResult data) {
        OrderExecutionResult executionResult = (OrderExecutionResult) data;
        showExecutionResult(executionResult);
    }

    public void showExecutionResult(final OrderExecutionResult orderExecutionResult) {
        final OrderInfo position = orderExecutionResult.getNewOrder();
        final String instrumentName = position.getInstrument().getName();
        // The title combines the instrument name with the localized buy or sell word, and the
        // message wraps the already formatted execution price.
        final String isBy = Global.getContext().getString(position.isBuy() ? R.string.buy : R.string.sell);
        final String title = Global.getContext().getString(R.string.instrument_action_position, instrumentName, isBy);
        final String price = orderExecutionResult.getExecutionPriceFormatted();
        final String message = Global.getContext().getString(R.string.was_opened_at_price_price, price);

        // The success popup receives the positions list action and the listener that logs its
        // dismissal.
        UiHelper.showSuccessMessage(title, message, createOpenPositionsDialog(orderExecutionResult.getOrderId()), new OpenPositionsCallback(this));
    }
}
