/*
 * Base handler for the server result of a pending order update or delete. Each of the three
 * outcomes first shows a message, then notifies the listener, then drops it, so the real listener
 * is told at most once and any later outcome goes to a no-op listener. Subclasses supply the
 * message ids, the success display, the retry action and the dismiss listener that showFailure
 * passes to UiHelper.
 */
package com.zenredor.sirix.pendingorder;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.popup.DismissListener;
import com.zenredor.sirix.widgets.popup.PopupAction;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import xdroid.core.Global;

/**
 * Abstract callback for updating or deleting a pending order.
 */
public abstract class PendingOrderCallback<T extends OrderExecutionResult> implements OnSuccessExtendedListener {

    protected PendingOrderCallback(OrderCallbackListener listener, PendingOrder pendingOrder) {
        // Held weakly so a pending request does not keep the listener, such as a screen, from
        // being collected.
        listenerRef = new WeakReference<>(listener);
        this.pendingOrder = pendingOrder;
    }

    protected PendingOrderCallback(OrderCallbackListener listener, PendingOrder pendingOrder,
            BigDecimal stopLossRate, BigDecimal takeProfitRate) {
        this(listener, pendingOrder);
        // Update callbacks pass the rates the user requested here; the update subclass later
        // writes them into the order for its retry action.
        this.stopLossRate = stopLossRate;
        this.takeProfitRate = takeProfitRate;
    }

    /**
     * Created lazily by resolveListener and reused for every later call.
     */
    private OrderCallbackListener defaultListener;
    private WeakReference<OrderCallbackListener> listenerRef;

    protected PendingOrder pendingOrder;
    protected BigDecimal stopLossRate;
    protected BigDecimal takeProfitRate;

    protected static String getContextString(int resId) {
        return Global.getContext()
                .getString(resId);
    }

    protected static String getFormattedContextString(int resId, String text) {
        return Global.getContext()
                .getString(resId, text);
    }

    private void showFailure(RequestFailedInfo failedInfo, PendingOrder pendingOrder) {
        // Without failure info the message is null and the analytics text is empty, not null.
        String message = failedInfo != null ? failedInfo.getMessage(Global.getResources()) : null;
        String instrumentInfo = failedInfo != null ? failedInfo.getAnalyticsMessage(Global.getResources()) : "";
        String description;
        // No failure info, or a null message from it, falls back to the generic failed text.
        if (message == null) {
            message = getContextString(getFailedMessageId());
            description = null;
        } else {
            // Reaching here needs a non-null order with a type, since its direction picks the buy
            // or sell word for the description.
            int actionStringId = pendingOrder.getType()
                    .isBuy()
                    ? R.string.buy
                    : R.string.sell;
            String directionStr = Global.getContext()
                    .getString(actionStringId);
            description = UiHelper.getFormattedString(pendingOrder.getInstrumentName(), directionStr,
                    getOrderFailureMessageId());
        }
        // The retry action and dismiss listener come from the subclass; the base retry action is
        // null.
        UiHelper.showFailureMessageWithAction(message, description,
                createRetryDialog(),
                createInstrumentListener(instrumentInfo));
    }

    /**
     * Returns the registered listener, or a no-op one when it was cleared or collected.
     */
    private OrderCallbackListener resolveListener() {
        OrderCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener == null) {
            if (defaultListener == null) {
                defaultListener = new EmptyOrderListener(this);
            }
            listener = defaultListener;
        }
        return listener;
    }

    private void clearListener() {
        // After this, resolveListener returns the no-op listener, so repeated or late outcomes
        // reach nobody.
        listenerRef = null;
    }

    protected abstract int getOrderFailureMessageId();

    protected abstract DismissListener createInstrumentListener(String info);

    protected abstract void showResult(OrderExecutionResult result);

    protected abstract int getFailedMessageId();

    public void handleSuccess(OrderExecutionResult result) {
        // Showing comes before notifying, and clearing comes last, so the listener is still
        // reachable when onSuccess runs.
        showResult(result);
        OrderCallbackListener listener = resolveListener();
        listener.onSuccess();
        clearListener();
    }

    protected PopupAction createRetryDialog() {
        return null;
    }

    @Override
    public void onFailed(RequestFailedInfo failedInfo) {
        showFailure(failedInfo, pendingOrder);
        OrderCallbackListener listener = resolveListener();
        listener.onFailed();
        clearListener();
    }

    @Override
    public void onSilentRelogin() {
        // Relogin is shown as a failure with the generic failed text.
        showFailure(null, pendingOrder);
        OrderCallbackListener listener = resolveListener();
        listener.onSilentRelogin();
        clearListener();
    }

    @Override
    public void onSuccess(Object data) {
        // data must be an OrderExecutionResult, or the cast throws ClassCastException before
        // anything is shown.
        handleSuccess((OrderExecutionResult) data);
    }
}
