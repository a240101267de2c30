/*
 * Cancel handler for the source-of-income dialog: it only dismisses the dialog, leaving the
 * snapshot and the picker choice unsaved.
 */
package com.zenredor.sirix.social.join.regulated;

import android.app.Dialog;
import android.view.View;

class SourceOfIncomeCancelClickListener implements View.OnClickListener {
	final SourceOfIncomeClickListener parent;
	final Dialog dialog;

	SourceOfIncomeCancelClickListener(SourceOfIncomeClickListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}


	/**
	 * On click: Cancel the dialog
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
