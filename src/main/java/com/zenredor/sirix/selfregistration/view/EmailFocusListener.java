/*
 * Checks the email field when it loses focus: a non-empty address that InputValidator rejects gets
 * an error mark and the message is shown, while an empty or accepted address clears both. Gaining
 * focus changes nothing.
 */
package com.zenredor.sirix.selfregistration.view;

import android.view.View;
import android.widget.TextView;

import com.zenredor.sirix.selfregistration.view.validation.InputValidator;

class EmailFocusListener implements View.OnFocusChangeListener {

    final CreateAccountViewImpl view;
    final TextView errorView;

    EmailFocusListener(CreateAccountViewImpl view, TextView errorView) {
        this.view = view;
        this.errorView = errorView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String email = view.mEmailEditText.getText().toString();
            // Empty input is not an error here, so leaving a blank field flags nothing.
            if(email.length() > 0 && !InputValidator.isValidEmail(email)) {
                view.mEmailEditText.setError("error");
                view.showInvalidMessage(errorView);
            }
            else {
                view.mEmailEditText.setError(null);
                view.hideInvalidMessage(errorView);
            }
        }
    }
}
