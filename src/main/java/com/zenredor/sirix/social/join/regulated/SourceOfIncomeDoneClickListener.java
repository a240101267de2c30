/*
 * Done handler for the source-of-income dialog: stores the picked IncomeSource, shows its text on
 * the fragment's button, enables the annual income seek bar and closes the dialog.
 */
package com.zenredor.sirix.social.join.regulated;

import android.app.Dialog;
import android.view.View;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.IncomeSource;
import com.zenredor.sirix.view.TextPicker;

class SourceOfIncomeDoneClickListener implements View.OnClickListener {
	final SourceOfIncomeClickListener parent;
	final TextPicker picker;
	final Dialog dialog;

	SourceOfIncomeDoneClickListener(SourceOfIncomeClickListener parent, TextPicker picker,
			Dialog dialog) {
		this.parent = parent;
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final IncomeSource incomeSource = IncomeSource.fromValue(picker
				.getSelectedIndex());
		// An index with no matching source is not stored, but the button text and seek bar are
		// updated anyway.
		if (incomeSource != null) {
			OrderSession.getInstance().getSnapshot().setExperienceLevel(incomeSource);
		}

		parent.fragment.sourceOfIncomeBtn.setText(picker.getSelectedText());
		parent.fragment.annualIncomeRangeSeekBar.enableView();

		dialog.dismiss();
	}
}
