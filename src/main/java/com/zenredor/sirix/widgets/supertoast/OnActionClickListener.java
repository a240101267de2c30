package com.zenredor.sirix.widgets.supertoast;

import com.zenredor.sirix.widgets.popup.PopupAction;

/**
 * Handles a click on the action button placed in the popup.
 */
public interface OnActionClickListener {
	/**
	 * Callback method which will be fired when an action button is clicked
	 * @param action the {@link PopupAction} object that was clicked
	 */
	void onActionClick(PopupAction action);
}
