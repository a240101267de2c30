/*
 * Handles the dialog's negative button by dismissing the dialog first, then notifying the
 * fragment's callback, when one is set, with the stored button.
 */
package com.zenredor.sirix.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class NegativeClickListener implements View.OnClickListener {

	final SirixDialogFragment dialogFragment;
	final Button button;

	NegativeClickListener(SirixDialogFragment dialogFragment, Button negativeButton) {
		this.dialogFragment = dialogFragment;
		button = negativeButton;
	}

	@Override
	public void onClick(View v) {
		Dialog f = dialogFragment.getDialog();
		f.dismiss();
		if (dialogFragment.mAlertDialogCallback != null) {
			// The button given at construction is passed, not the clicked view v.
			dialogFragment.mAlertDialogCallback.onNegativeClick(button);
		}
	}
}
