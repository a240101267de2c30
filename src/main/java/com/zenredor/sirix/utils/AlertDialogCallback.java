/*
 * Receives a dialog's positive or negative button click, with the clicked button, and the dialog's
 * dismissal.
 */
package com.zenredor.sirix.utils;

import android.view.View;

public interface AlertDialogCallback {

	void onPositiveClick(View button);

	void onNegativeClick(View button);

	void onDialogDismissed();

}
