/*
 * On each edit of the password field of the first account page, clears that field's error and
 * hides the given label through the fragment once the text is empty or passes
 * InputValidator.isValidPassword.
 */
package com.zenredor.sirix.selfregistration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zenredor.sirix.selfregistration.view.validation.InputValidator;

/**
 * Only clears the password error while typing, once the text is empty or valid;
 * the error is shown on focus loss.
 */
class PasswordTextWatcher implements TextWatcher {
	final CreateAccountFirstPageFragment fragment;
	final TextView errorView;

	PasswordTextWatcher(CreateAccountFirstPageFragment fragment, TextView errorView) {
		this.fragment = fragment;
		this.errorView = errorView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		// Every keystroke is checked, so typing abc12 keeps the error and the next digit, abc123,
		// clears it.
		if (text.length() == 0 || InputValidator.isValidPassword(text)) {
			fragment.mPasswordEditText.setError(null);
			fragment.hideInvalidMessage(errorView);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
