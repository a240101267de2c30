/*
 * Receives the result of a close-position request and reports it to a screen held only weakly.
 * Success calls the listener's onPositionClosed. Failure shows a popup with a try-again action
 * carrying the position and selected amount, calls onFailedToClosePosition, and logs analytics
 * through a dismiss callback. resolveListener substitutes a do-nothing listener once the screen is
 * collected. The success path, and the failure path when a position is present, drop the weak
 * reference afterwards.
 */
package com.zenredor.sirix.position.action;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.popup.ActionType;
import com.zenredor.sirix.widgets.popup.DismissListener;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupActionImpl;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import xdroid.core.Global;

/**
 * Close Position trade callback
 */
public class ClosePositionCallback<T extends OrderExecutionResult> extends BasePositionListener {

    private BigDecimal selectedAmount;
    private Position position;

    private WeakReference<ClosePositionListener> listenerRef;
    // THIS FIELD IS TO PROTECT FROM LOSING REFERENCE TO ANY LISTENER
    private ClosePositionListener fallbackListener;

    public ClosePositionCallback(ClosePositionListener listener, BigDecimal amount, Position pos) {
        listenerRef = new WeakReference(listener);
        selectedAmount = amount;
        position = pos;
    }

    public void handleClosed(T rs) {
        resolveListener().onPositionClosed();
        clearListenerRef();
    }

    /**
     * Returns the weakly held listener or, once it is collected, a lazily created
     * NoOpClosePositionListener reused on later calls, so callers notify without a null check.
     */
    private ClosePositionListener resolveListener() {
        ClosePositionListener listener = listenerRef.get();
        // THIS HACK IS TO PROTECT FROM LOSING REFERENCE TO ANY LISTENER
        if (listener == null) {
            if (fallbackListener == null) {
                fallbackListener = new NoOpClosePositionListener(this);
            }
            listener = fallbackListener;
        }
        return listener;
    }

    @Override
    public void onSilentRelogin() {
        // PASS
    }

    /**
     * The "data" and "selected_position" keys carry the position and the chosen amount with the
     * START_CLOSE_POSITION action behind the try-again button.
     */
    private PopupAction buildCloseDialog() {
        PopupActionImpl action = new PopupActionImpl();
        Bundle data = new Bundle();
        data.putSerializable("data", position);
        data.putSerializable("selected_position", selectedAmount);

        action.setType(ActionType.START_CLOSE_POSITION);
        action.setLabel(getString2(R.string.try_again));
        action.setBundle(data);

        return action;
    }

    @Override
    public void onSuccess(Object rs) {
        handleClosed((T) rs);
    }

    @Override
    public void onFailed(RequestFailedInfo info) {
        // With a null position the failure is ignored: no popup, no listener call, and the
        // reference is kept.
        if (position != null) {
            final String instrument = position.getInstrumentName();
            final String message = info.getMessage(Global.getContext().getResources());
            final String title = UiHelper.getFormattedString(instrument, R.string.instrument_position_was_not_closed);

            DismissListener callback = new ClosePositionDialogCallback(this, info);
            UiHelper.showFailureMessageWithAction(message, title, buildCloseDialog(), callback);

            resolveListener().onFailedToClosePosition();

            clearListenerRef();
        }
    }

    private void clearListenerRef() {
        listenerRef = null;
    }
}
