/*
 * Click handler that always dismisses its dialog, then finishes the activity only when
 * finishActivity was true at construction; the flag is final, so it cannot change later.
 */
package com.zenredor.sirix.social.join.regulated;

import android.app.Dialog;
import android.view.View;

/**
 * On click: Dismiss the dialog If finishActivity==TRUE> also finish the
 * activity
 */
class DismissDialogClickListener implements View.OnClickListener {
	final JoinRegulatedBaseActivity activity;
	final Dialog dialog;
	final boolean finishActivity;

	DismissDialogClickListener(JoinRegulatedBaseActivity activity,
			Dialog dialog, boolean finishActivity) {
		this.activity = activity;
		this.dialog = dialog;
		this.finishActivity = finishActivity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (finishActivity) {
			activity.finish();
		}
	}
}
