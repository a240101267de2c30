/*
 * Builder-side view of a popup that PopupConfigImpl.create copies from. It lists the same values
 * as PopupConfig, and they are read once at creation.
 */
package com.zenredor.sirix.widgets.popup;

/**
 * This interface is using for building Popup, if the implementer leave an optional field empty the are some default behaviours based on that
 */
public interface PopupParams {
	String getTitle();
	
	String getMessage();
	
	long getDuration();
	
	boolean isCancelable();
	
	PopupAction[] getActions();
	
	PopupStyle getStyle();
	
	ResultType getResultType();
	
	boolean isClickable();

	DismissListener getDismissListener();

    boolean isAutoHide();

    boolean isDismissOnTap();
}
