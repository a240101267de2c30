/*
 * On a submit click, refreshes the password-mismatch state from the current fields, then asks the
 * view's listener to create the account; the listener is called even when the passwords differ.
 */
package com.zenredor.sirix.selfregistration.view;

import android.view.View;
import android.widget.TextView;

class SubmitButtonListener implements View.OnClickListener {

    final CreateAccountViewImpl view;
    final TextView errorView;

    SubmitButtonListener(CreateAccountViewImpl view, TextView errorView) {
        this.view = view;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        view.updateEditTextErrorStatus(view.mConfirmPasswordEditText, errorView, view.mPasswordEditText.getText().toString());
        if (view.mCreateAccountViewListener != null) {
            view.mCreateAccountViewListener.onCreateAccount();
        }
    }
}
