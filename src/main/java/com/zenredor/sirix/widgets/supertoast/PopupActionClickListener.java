/*
 * Connects a popup's ToastActionListener to the manager's click listener: the action is passed on
 * and the popup is then hidden. When the manager has no click listener the action is dropped and
 * the popup stays shown.
 */
package com.zenredor.sirix.widgets.supertoast;

import com.zenredor.sirix.widgets.popup.PopupAction;

class PopupActionClickListener implements ToastActionListener {
    final ManagerSuperToast superToast;
    final ToastPopup popup;

    PopupActionClickListener(final ManagerSuperToast superToast, final ToastPopup popup) {
        this.superToast = superToast;
        this.popup = popup;
    }

    @Override
    public void onAction(final PopupAction action) {
        if (superToast.mClickListener != null) {
            superToast.mClickListener.onActionClick(action);
            superToast.hidePopup(popup, true);
        }
    }
}
