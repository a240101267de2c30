/*
 * Checks the password field when it loses focus: a non-empty password that InputValidator rejects
 * gets an error mark and the message is shown, while an empty or accepted password clears both.
 * Gaining focus changes nothing.
 */
package com.zenredor.sirix.selfregistration.view;

import android.view.View;
import android.widget.TextView;

import com.zenredor.sirix.selfregistration.view.validation.InputValidator;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final CreateAccountViewImpl view;
    final TextView errorView;

    PasswordFocusListener(CreateAccountViewImpl view, TextView errorView) {
        this.view = view;
        this.errorView = errorView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String password = view.mPasswordEditText.getText().toString();
            // Empty input is not an error here, so leaving a blank field flags nothing.
            if (password.length() > 0 && !InputValidator.isValidPassword(password)) {
                view.mPasswordEditText.setError("error");
                view.showInvalidMessage(errorView);
            } else {
                view.mPasswordEditText.setError(null);
                view.hideInvalidMessage(errorView);
            }
        }
    }
}
