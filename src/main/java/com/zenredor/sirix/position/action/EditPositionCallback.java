/*
 * Receives the result of an edit-position request that changes a position's stop-loss and
 * take-profit range. Success shows a popup titled with the instrument and buy or sell side from
 * the returned order, then calls the listener's onSuccess. A failure or a silent relogin shows a
 * failure popup with a try-again action, then calls onFailed. The screen is held weakly, and
 * resolveListener falls back to a no-op listener, so clearing listenerRef after each outcome
 * leaves later calls without effect.
 */
package com.zenredor.sirix.position.action;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.range.DecimalRange;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.popup.ActionType;
import com.zenredor.sirix.widgets.popup.DismissListener;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupActionImpl;

import java.lang.ref.WeakReference;

import xdroid.core.Global;

/**
 * Trade callback
 */
public class EditPositionCallback<T extends OrderExecutionResult> extends BasePositionListener {

    private Position position;
    private DecimalRange stopLossTakeProfit;
    // WE USE WEAK REFERENCE TO PROTECT FROM MEMORY LEAKS
    private WeakReference<EditPositionListener> listenerRef;
    // THIS FIELD IS TO PROTECT FROM LOSING REFERENCE TO ANY LISTENER
    private EditPositionListener fallbackListener;

    public EditPositionCallback(EditPositionListener listener, Position pos, DecimalRange stopLossTakeProfit) {
        listenerRef = new WeakReference<>(listener);
        position = pos;
        this.stopLossTakeProfit = stopLossTakeProfit;
    }

    /**
     * The title uses the instrument and side of the returned order, not the stored position; rs
     * and its NewOrder must be non-null.
     */
    public void handleSuccess(T rs) {
        final NewOrder newOrder = rs.getNewOrder();
        final String title = getString2(R.string.instrument_action_position,
                newOrder.getInstrument().getName(),
                getString2(newOrder.isBuy() ? R.string.buy : R.string.sell));
        final String message = getString2(R.string.was_updated);

        DismissListener callback = new EditPositionDialogCallback(this);
        UiHelper.showSuccessMessage(title, message, null, callback);

        resolveListener().onSuccess();
        listenerRef = null;//if everything is fine then just clear the reference
    }

    /**
     * Handles a listenerRef already set to null by an earlier outcome, returning a lazily created
     * NoOpEditPositionListener that is reused afterwards.
     */
    private EditPositionListener resolveListener() {
        EditPositionListener listener = listenerRef != null ? listenerRef.get() : null;
        // THIS HACK IS TO PROTECT FROM LOSING REFERENCE TO ANY LISTENER
        if (listener == null) {
            if (fallbackListener == null) {
                fallbackListener = new NoOpEditPositionListener(this);
            }
            listener = fallbackListener;
        }
        return listener;
    }

    /**
     * Puts the position and the range under "data" and "stop_loss_take_profit" so the
     * START_EDIT_POSITION try-again action carries both.
     */
    protected PopupAction buildEditDialog() {
        PopupActionImpl action = new PopupActionImpl();
        Bundle data = new Bundle();
        data.putSerializable("data", position);
        data.putSerializable("stop_loss_take_profit", stopLossTakeProfit);

        action.setType(ActionType.START_EDIT_POSITION);
        action.setLabel(getString2(R.string.try_again));
        action.setBundle(data);

        return action;
    }

    /**
     * Builds the title from the stored position's side and instrument. When position is null
     * nothing is shown, though the callers still notify the listener.
     */
    public void showFailure(RequestFailedInfo info) {
        final String message = info.getMessage(Global.getResources());
        if (position != null) {
            final String action = getString2(position.isBuy() ? R.string.buy : R.string.sell);
            final String instrument = position.getInstrumentName();

            // A null message becomes an empty string before it reaches the popup.
            String localMessage = message == null ? "" : message;
            final String title = UiHelper.getFormattedString(instrument, action, R.string.instrument_action_position_was_not_updated);
            DismissListener callback = new EditPositionFailureCallback(this, info);
            UiHelper.showFailureMessageWithAction(localMessage, title, buildEditDialog(), callback);
        }
    }

    @Override
    public void onSilentRelogin() {
        // A silent relogin is treated as a failure with reason UNKNOWN, a generic try-again
        // message and its matching analytics string.
        RequestFailedInfo failureInfo = new RequestFailedInfo(RequestFailReason.UNKNOWN, R.string.this_action_could_not_be_performed_please_try_again, R.string.ga_the_action_could_not_be_performed);
        showFailure(failureInfo);

        resolveListener().onFailed();

        listenerRef = null;
    }

    @Override
    public void onFailed(RequestFailedInfo info) {
        showFailure(info);

        resolveListener().onFailed();

        listenerRef = null;
    }

    @Override
    public void onSuccess(Object rs) {
        handleSuccess((T) rs);
    }
}
