/*
 * PopupFactory gives SUCCESS popups 2750 ms and FAIL popups 4500 ms.
 */
package com.zenredor.sirix.widgets.popup;

/**
 * It shows if the message is successful or not.
 */
public enum ResultType {

	SUCCESS,

	FAIL;
}
