/*
 * Works like the action click listener: it reports the bound action to the toast's listener and
 * ignores clicks while that listener is null.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.view.View;

import com.zenredor.sirix.widgets.popup.PopupAction;

class ToastButtonClickListener implements View.OnClickListener {

    final ToastPopup superToast;
    final PopupAction action;

    ToastButtonClickListener(ToastPopup superToast, PopupAction action) {
        this.superToast = superToast;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (superToast.listener != null) {
            superToast.listener.onAction(action);
        }
    }
}
