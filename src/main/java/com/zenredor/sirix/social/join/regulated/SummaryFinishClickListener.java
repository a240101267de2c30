/*
 * Ends the summary activity with RESULT_OK and an EXTRA_FINISH_PRESSED flag set to true, so the
 * caller can tell the finish button was pressed.
 */
package com.zenredor.sirix.social.join.regulated;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Finish button listener
 */
class SummaryFinishClickListener implements View.OnClickListener {
	final JoinRegulatedSummaryActivity activity;

	SummaryFinishClickListener(JoinRegulatedSummaryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("EXTRA_FINISH_PRESSED", true);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
