/*
 * PopupController.onResult calls this after notifying the activity's PopupEventListener, passing
 * the same performed flag.
 */
package com.zenredor.sirix.widgets.popup;

public interface DismissListener {

	/**
	 * Called when the dialog is dismissed.
	 * @param performed
	 * 		True if the action is perfomed False otherwise
	 */
	void onDismiss(final boolean performed);
}
