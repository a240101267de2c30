/*
 * Passes a click on its view to the toast's listener as the bound action; while no listener is
 * set, the click does nothing.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.view.View;

import com.zenredor.sirix.widgets.popup.PopupAction;

class ToastActionClickListener implements View.OnClickListener {

    final ToastPopup superToast;
    final PopupAction action;

    ToastActionClickListener(ToastPopup superToast, PopupAction action) {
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
