package com.zenredor.sirix.widgets.supertoast;

import com.zenredor.sirix.widgets.popup.PopupAction;

/**
 * Receives the actions chosen from a toast's buttons.
 */
interface ToastActionListener {

    /**
     * Called when either the action button, or a button is pressed
     *
     * @param action the action of the pressed button
     */
    void onAction(PopupAction action);
}
