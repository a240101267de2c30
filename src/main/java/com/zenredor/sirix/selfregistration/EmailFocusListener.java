/*
 * On leaving the email field, marks it with an error and shows the message view if the text is
 * non-empty and fails InputValidator.isValidEmail; otherwise clears both.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;
import android.widget.TextView;

import com.zenredor.sirix.selfregistration.view.validation.InputValidator;

class EmailFocusListener implements View.OnFocusChangeListener {
	final CreateAccountFirstPageFragment fragment;
	final TextView errorView;

	EmailFocusListener(CreateAccountFirstPageFragment fragment,
					   TextView errorView) {
		this.fragment = fragment;
		this.errorView = errorView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String email = fragment.mEmailEditText.getText().toString();
			// Empty input counts as valid here, so leaving a blank field clears any error.
			if (email.length() > 0 && !InputValidator.isValidEmail(email)) {
				fragment.mEmailEditText.setError("error");
				fragment.showInvalidMessage(errorView);
			} else {
				fragment.mEmailEditText.setError(null);
				fragment.hideInvalidMessage(errorView);
			}
		}
	}
}
