/*
 * Opens a fresh source-of-income picker dialog on each click, preselecting the income source
 * already in the order snapshot. The done handler saves the choice and updates the fragment; the
 * cancel handler just closes the dialog.
 */
package com.zenredor.sirix.social.join.regulated;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.IncomeSource;
import com.zenredor.sirix.view.TextPicker;

class SourceOfIncomeClickListener implements View.OnClickListener {
	final JoinRegulatedMainSourceOfIncomeFragment fragment;

	SourceOfIncomeClickListener(JoinRegulatedMainSourceOfIncomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {

		Dialog dialog = new Dialog(fragment.getActivity());
		// The window feature has to be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.join_regulated_sorce_of_income_dialog_layout);

		TextView doneTextView = (TextView) dialog
				.findViewById(R.id.joinRegulatedSorceOfIncomeDoneTV);
		TextView cancelTextView = (TextView) dialog
				.findViewById(R.id.joinRegulatedSorceOfIncomeCancelTV);
		TextPicker picker = (TextPicker) dialog
				.findViewById(R.id.sourceOfIncomeTP);

		IncomeSource incomeSource = OrderSession.getInstance().getSnapshot().getExperienceLevel();
		// With nothing stored yet the picker keeps its default position; otherwise the enum
		// ordinal is used as the picker index, so picker entries must follow IncomeSource order.
		if(incomeSource != null){
			picker.setSelectionPosition(incomeSource.ordinal());
		}

		doneTextView.setOnClickListener(new SourceOfIncomeDoneClickListener(this, picker, dialog));

		cancelTextView.setOnClickListener(new SourceOfIncomeCancelClickListener(this, dialog));

		dialog.show();

	}

}
