/*
 * Click handler that dismisses its dialog and, when built with finishActivity set, also finishes
 * the owning activity; the dialog is dismissed before the activity finishes.
 */
package com.zenredor.sirix.social.join.regulated;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishClickListener implements View.OnClickListener {

	final JoinRegulatedBaseActivity activity;
	final Dialog dialog;
	final boolean finishActivity;
	
	DismissAndFinishClickListener(JoinRegulatedBaseActivity activity,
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
