/*
 * A button on a popup. PopupController forwards a clicked action to the activity's listener.
 */
package com.zenredor.sirix.widgets.popup;

import android.os.Bundle;

public interface PopupAction {
	
	String getLabel();
	
	ActionType getType();
	
	int getEventId();
	
	Bundle getBundle();
}
