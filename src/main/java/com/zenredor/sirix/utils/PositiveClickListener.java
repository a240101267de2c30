/*
 * Handles the dialog's positive button by dismissing the dialog first, then notifying the
 * fragment's callback, when one is set, with the stored button.
 */
package com.zenredor.sirix.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class PositiveClickListener implements View.OnClickListener {

	final SirixDialogFragment dialogFragment;
	final Button button;

	PositiveClickListener(SirixDialogFragment dialogFragment, Button b) {
		this.dialogFragment = dialogFragment;
		button = b;
	}

	@Override
	public void onClick(View v) {
		Dialog f = dialogFragment.getDialog();
		f.dismiss();
		if (dialogFragment.mAlertDialogCallback != null) {
			// The callback runs after dismiss, so it sees the dialog already closed.
			dialogFragment.mAlertDialogCallback.onPositiveClick(button);
		}
	}
}
