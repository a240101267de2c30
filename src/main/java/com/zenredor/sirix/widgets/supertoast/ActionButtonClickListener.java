/*
 * Click handler that passes one action to the popup's listener, unless the popup view carries a
 * Boolean true tag.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.view.View;

import com.zenredor.sirix.widgets.popup.PopupAction;

class ActionButtonClickListener implements View.OnClickListener {
    final ToastPopup popup;
    final PopupAction actionButton;

    ActionButtonClickListener(final ToastPopup popup, final PopupAction actionButton) {
        this.popup = popup;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(final View view) {
        // skip when the popup view is tagged as already clicked
        final Object tag = popup.getPopupView().getTag();
        // A missing or non-Boolean tag counts as not clicked.
        final boolean clicked = tag instanceof Boolean && (Boolean) tag;
        if (!clicked) {
            // Does nothing when the listener or the action is null, as for a success popup
            // configured with no actions.
            if (popup.listener != null && actionButton != null) {
                popup.listener.onAction(actionButton);
            }
        }
    }
}
