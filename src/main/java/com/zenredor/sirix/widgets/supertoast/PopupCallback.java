package com.zenredor.sirix.widgets.supertoast;

import android.view.View;

import com.zenredor.sirix.widgets.popup.PopupConfig;

/**
 * Handles callback actions of popup messages.
 */
public interface PopupCallback {
	/**
	 * Called with the configuration of a popup.
	 * @param popupConfig the configuration of the popup
	 */
	void onResult(PopupConfig popupConfig, boolean isCustomStyle);

	/**
	 * This delivers a plain text message instead of a popup configuration.
	 */
	void onMessage(String message);

	/**
	 * The view passed in is the popup's root view, both when it is shown and when it is hidden.
	 */
	void onPopupShown(View view);

	void onPopupHidden(View view);
}
