/*
 * Clears the confirmation field's inline error and the fragment's error label on each edit that
 * leaves the field empty or equal to the password; it never sets an error, and the fragment
 * supplies both fields and the hide method.
 */
package com.zenredor.sirix.selfregistration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Only clears the mismatch while typing, once the confirmation is empty or matches;
 * it is shown on focus loss or submit.
 */
class ConfirmPasswordTextWatcher implements TextWatcher {
	final CreateAccountFirstPageFragment fragment;
	final TextView errorView;

	ConfirmPasswordTextWatcher(CreateAccountFirstPageFragment fragment, TextView errorView) {
		this.fragment = fragment;
		this.errorView = errorView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		// The comparison is exact and case-sensitive, so with the password Abc123, typing abc123
		// keeps the error.
		if (text.length() == 0 || text.equals(fragment.mPasswordEditText.getText().toString())) {
			fragment.mConfirmPasswordEditText.setError(null);
			fragment.hideInvalidMessage(errorView);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
