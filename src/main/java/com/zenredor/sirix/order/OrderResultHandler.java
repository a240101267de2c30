/*
 * Base for handling the result of an order request. It keeps the order, key and amount it was
 * built with and, on failure, shows a popup built from subclass hooks for the title, message,
 * retry action and dismiss listener. Insufficient margin under a default brand adds a deposit
 * action beside the retry one; every other failure shows only the retry action. Success handling
 * is left to subclasses through OnSuccessExtendedListener.
 */
package com.zenredor.sirix.order;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.popup.ActionType;
import com.zenredor.sirix.widgets.popup.DismissListener;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupActionImpl;

import java.math.BigDecimal;

import xdroid.core.Global;

public abstract class OrderResultHandler implements OnSuccessExtendedListener<OrderExecutionResult> {

    protected final OrderInfo orderInfo;
    protected final String instrumentKey;
    protected final BigDecimal amount;

    OrderResultHandler(OrderInfo orderInfo, String instrumentKey, BigDecimal amount) {
        this.orderInfo = orderInfo;
        this.instrumentKey = instrumentKey;
        this.amount = amount;
    }

    /**
     * The abstract hooks are called from onFailed each time a failure popup is built, so they may
     * read the stored fields.
     */
    protected abstract String getTitle();

    protected abstract PopupAction createRetryAction(OrderInfo orderInfo, BigDecimal amount);

    protected abstract DismissListener createToggleListener(String analyticsMessage);

    protected abstract String getFailureMessage(RequestFailedInfo info);

    /**
     * The deposit action carries an empty bundle, so only its type and label set it apart.
     */
    protected PopupAction createDepositAction() {
        final PopupActionImpl action = new PopupActionImpl();
        final Bundle bundle = new Bundle();
        action.setType(ActionType.DEPOSIT);
        action.setLabel(Global.getResources().getString(R.string.deposit));

        action.setBundle(bundle);
        return action;
    }

    @Override
    public void onFailed(RequestFailedInfo info) {
        // Deposit is offered only when margin is insufficient and the trading environment reports
        // a brand that is the default one; a null brand falls back to the retry-only popup.
        if (info.getFailReason() == RequestFailReason.INSUFFICIENT_MARGIN) {
            Brand brand = ServiceLocator.getTradingEnvironment().getEnvironment();
            if (brand != null && brand.isDefault()) {
                // The analytics message is resolved against the app resources and handed to the
                // subclass listener factory, which reports it when the popup is dismissed.
                UiHelper.showFailureMessageWithOneAction(getFailureMessage(info), getTitle(), createRetryAction(orderInfo, amount), createDepositAction(), createToggleListener(info.getAnalyticsMessage(Global.getResources())));
            } else {
                UiHelper.showFailureMessageWithAction(getFailureMessage(info), getTitle(), createRetryAction(orderInfo, amount), createToggleListener(info.getAnalyticsMessage(Global.getResources())));
            }
        } else {
            UiHelper.showFailureMessageWithAction(getFailureMessage(info), getTitle(), createRetryAction(orderInfo, amount), createToggleListener(info.getAnalyticsMessage(Global.getResources())));
        }
    }

}
