/*
 * Rechecks the confirm-password field against the password field whenever the confirm field loses
 * focus; gaining focus does nothing.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;
import android.widget.TextView;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
	final CreateAccountFirstPageFragment fragment;
	final TextView errorView;

	ConfirmPasswordFocusListener(CreateAccountFirstPageFragment fragment,
								 TextView errorView) {
		this.fragment = fragment;
		this.errorView = errorView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The password is read at the moment of blur, so later edits to it are only caught by
			// the next check.
			fragment.updateEditTextErrorStatus(fragment.mConfirmPasswordEditText, errorView,
					fragment.mPasswordEditText.getText().toString());
		}
	}
}
