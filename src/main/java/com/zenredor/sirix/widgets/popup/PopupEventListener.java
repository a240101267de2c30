/*
 * Callbacks an activity implements to hear about popups. PopupController forwards toast events
 * here, always passing visible as true.
 */
package com.zenredor.sirix.widgets.popup;

import android.view.View;

public interface PopupEventListener {
	
	void onPopupShow(String msg);
	
	void onPopupDismiss(boolean performed);
	
	void onPopupActionPerform(PopupAction action);
	
	void onAddPopupView(View popupView, boolean visible); 
	
	void onRemovePopupView(View popupView, boolean visible);
}
