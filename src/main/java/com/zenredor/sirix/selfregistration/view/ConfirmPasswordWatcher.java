/*
 * While the user types in the confirm field, clears its error and mismatch message once it is
 * empty or equals the password; it never sets an error, leaving that to focus loss and submit.
 */
package com.zenredor.sirix.selfregistration.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class ConfirmPasswordWatcher implements TextWatcher {

    final CreateAccountViewImpl view;
    final TextView errorView;

    ConfirmPasswordWatcher(CreateAccountViewImpl view, TextView errorView) {
        this.view = view;
        this.errorView = errorView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field clears the error even if the password is not empty.
        if(s.toString().length() == 0) {
            view.mConfirmPasswordEditText.setError(null);
            view.hideInvalidMessage(errorView);
        } else {
            // A non-empty value that differs keeps whatever error state is already shown.
            if(s.toString().equals(view.mPasswordEditText.getText().toString())) {
                view.mConfirmPasswordEditText.setError(null);
                view.hideInvalidMessage(errorView);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
