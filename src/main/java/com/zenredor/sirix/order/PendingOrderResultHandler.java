/*
 * Handles the result of placing a pending order. On success it shows a message naming the
 * instrument, buy or sell with stop or limit, and the formatted price, with an action that opens
 * the pending positions list for the new order's id. On failure it reuses the base popup, whose
 * retry restarts the new-order screen prefilled with the same order and amount. Dismissals of both
 * popups are reported to analytics, and a silent relogin does nothing.
 */
package com.zenredor.sirix.order;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.popup.ActionType;
import com.zenredor.sirix.widgets.popup.DismissListener;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupActionImpl;

import java.io.Serializable;
import java.math.BigDecimal;

import xdroid.core.Global;

public class PendingOrderResultHandler extends OrderResultHandler {

    PendingOrderResultHandler(OrderInfo orderInfo, String instrumentKey, BigDecimal amount) {
        super(orderInfo, instrumentKey, amount);
    }

    /**
     * The order id travels under pending_order_id so the pending positions list can be opened for
     * that order.
     */
    private PopupAction createPendingPositionsAction(long orderId) {
        PopupActionImpl action = new PopupActionImpl();
        Bundle bundle = new Bundle();
        bundle.putLong("pending_order_id", orderId);
        action.setType(ActionType.SHOW_PENDING_POSITIONS_LIST);
        action.setBundle(bundle);
        return action;
    }

    /**
     * Resolves stringResId to text and substitutes it as the single format argument of resId, for
     * example the stop word into the buy_action pattern.
     */
    private static String formatResourceWithArg(int resId, int stringResId) {
        String arg = Global.getContext().getString(stringResId);
        return Global.getContext().getString(resId, arg);
    }

    /**
     * Four outcomes: buy or sell picks the outer pattern, and stop or, failing that, limit picks
     * the inserted word, so any order that is not stop is labelled limit.
     */
    private static String getOrderTypeLabel(NewPendingOrder pendingOrder) {
        return pendingOrder.isBuy() ?
                pendingOrder.isStop() ? formatResourceWithArg(R.string.buy_action, R.string.stop) : formatResourceWithArg(R.string.buy_action, R.string.limit) :
                pendingOrder.isStop() ? formatResourceWithArg(R.string.sell_action, R.string.stop) : formatResourceWithArg(R.string.sell_action, R.string.limit);
    }

    @Override
    protected PopupAction createRetryAction(OrderInfo orderInfo, BigDecimal amount) {
        PopupActionImpl popupAction = new PopupActionImpl();
        Bundle bundle = new Bundle();
        bundle.putSerializable("instrument", orderInfo.getInstrument());
        // The pending flag and restored order tell the new-order screen to reopen as a pending
        // order with the same values.
        bundle.putBoolean("is_pending_order", true);
        // The cast throws ClassCastException if the OrderInfo passed in does not implement
        // Serializable.
        bundle.putSerializable("restored_pending_order", (Serializable) orderInfo);
        bundle.putSerializable("new_pending_order_amount", amount);
        popupAction.setType(ActionType.START_NEW_ORDER);
        popupAction.setLabel(Global.getResources().getString(R.string.try_again));
        popupAction.setBundle(bundle);
        return popupAction;
    }

    @Override
    protected DismissListener createToggleListener(String analyticsMessage) {
        // The analytics message is stored in the listener's instrumentKey field and sent on
        // dismissal.
        return new InstrumentFlagListener(this, analyticsMessage);
    }

    @Override
    protected String getTitle() {
        // The title puts the instrument name into the not-placed string.
        return UiHelper.getFormattedString(orderInfo.getInstrument().getName(), com.hxfx.mobile.R.string.instrument_order_was_not_placed);
    }

    @Override
    protected String getFailureMessage(RequestFailedInfo info) {
        // The message comes straight from the failure info, resolved against the app resources.
        return info.getMessage(Global.getResources());
    }

    public void showPlacedOrder(OrderExecutionResult result) {
        NewPendingOrder newPendingOrder = result.getNewPendingOrder();
        String instrument = newPendingOrder.getInstrument().getName();
        // The price is formatted by the rates formatter keyed by instrument name.
        String price = ServiceLocator.getDataFormatter().getRatesFormatter().format(instrument, newPendingOrder.getPrice());
        UiHelper.showSuccessMessage(
                Global.getContext().getString(R.string.instrument_action_order, instrument, getOrderTypeLabel(newPendingOrder)),
                Global.getContext().getString(R.string.was_placed_at_price_price, price),
                createPendingPositionsAction(result.getOrderId()),
                new OrderFlagListener(this));
    }

    @Override
    public void onSilentRelogin() {
    }

    @Override
    public void onSuccess(OrderExecutionResult result) {
        // Success only shows the placed-order popup.
        showPlacedOrder(result);
    }
}
