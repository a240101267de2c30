/*
 * Click handler for the popup's left button; it passes its action to the popup's listener whenever
 * one is set, with no tag check.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.view.View;

import com.zenredor.sirix.widgets.popup.PopupAction;

class LeftButtonClickListener implements View.OnClickListener {
    final ToastPopup popup;
    final PopupAction actionButtonData;

    LeftButtonClickListener(final ToastPopup popup, final PopupAction actionButtonData) {
        this.popup = popup;
        this.actionButtonData = actionButtonData;
    }

    @Override
    public void onClick(final View view) {
        if (popup.listener != null) {
            popup.listener.onAction(actionButtonData);
        }
    }
}
