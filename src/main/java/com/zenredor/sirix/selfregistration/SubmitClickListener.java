/*
 * On submit, rechecks the confirm-password field against the current password before running the
 * fragment's action, so the field's error state is updated before handleAction runs.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;
import android.widget.TextView;

class SubmitClickListener implements View.OnClickListener {
	final CreateAccountFirstPageFragment fragment;
	final TextView errorView;

	SubmitClickListener(CreateAccountFirstPageFragment fragment,
						TextView errorView) {
		this.fragment = fragment;
		this.errorView = errorView;
	}

	@Override
	public void onClick(View v) {
		fragment.updateEditTextErrorStatus(fragment.mConfirmPasswordEditText,
				errorView, fragment.mPasswordEditText.getText().toString());
		fragment.handleAction();
	}
}
