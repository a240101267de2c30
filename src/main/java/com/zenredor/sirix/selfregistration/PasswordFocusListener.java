/*
 * On leaving the password field, flags it and shows the message view when the text is non-empty
 * and InputValidator.isValidPassword rejects it; otherwise clears both.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;
import android.widget.TextView;

import com.zenredor.sirix.selfregistration.view.validation.InputValidator;

class PasswordFocusListener implements View.OnFocusChangeListener {
	final CreateAccountFirstPageFragment fragment;
	final TextView errorView;

	PasswordFocusListener(CreateAccountFirstPageFragment fragment,
						  TextView errorView) {
		this.fragment = fragment;
		this.errorView = errorView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// Only the password itself is checked here; whether the confirmation matches is left
			// to the confirm-password listeners.
			String password = fragment.mPasswordEditText.getText().toString();
			if (password.length() > 0 && !InputValidator.isValidPassword(password)) {
				fragment.mPasswordEditText.setError("error");
				fragment.showInvalidMessage(errorView);
			} else {
				fragment.mPasswordEditText.setError(null);
				fragment.hideInvalidMessage(errorView);
			}
		}
	}
}
