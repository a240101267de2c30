/*
 * Handles risk calculation results for the summary activity: onSuccess opens a regulated dialog
 * with the oops title, two message strings and an ok button, while onRiskLevel shows the returned
 * level.
 */
package com.zenredor.sirix.social.join.regulated;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.v2.model.RiskLevel;
import com.zenredor.sirix.v2.session.callback.TradesCallback;

/**
 * Risk calculation callback
 */
class RiskCalculationCallback implements TradesCallback {
	final JoinRegulatedSummaryActivity activity;

	RiskCalculationCallback(JoinRegulatedSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.openRegulatedDialog(activity
				.getString(R.string.join_social_oops_dialog_title), activity
				.getString(R.string.join_social_calculated_failed_dialog_msg1),
				activity
						.getString(R.string.join_social_calculated_failed_dialog_msg2),
				null, activity.getString(R.string.ok), false, false);
	}

	@Override
	public void onRiskLevel(RiskLevel riskLevel) {
		// Without a risk level view nothing happens, so the done button stays as it was; riskLevel
		// must be non-null.
		if (activity.mRiskLevelView != null) {
			activity.mRiskLevelView.setRiskLevel(riskLevel.getValue());
			activity.mRiskLevelView.setVisibility(View.VISIBLE);
			activity.mDoneButton.setEnabled(true);
		}
	}
}
