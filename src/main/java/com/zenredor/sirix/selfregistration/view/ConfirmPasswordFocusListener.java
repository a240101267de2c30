/*
 * When the confirm-password field loses focus, compares it with the password field and shows or
 * hides the mismatch message through the view's updateEditTextErrorStatus; gaining focus does
 * nothing.
 */
package com.zenredor.sirix.selfregistration.view;

import android.view.View;
import android.widget.TextView;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

    final CreateAccountViewImpl view;
    final TextView errorView;

    ConfirmPasswordFocusListener(CreateAccountViewImpl view, TextView errorView) {
        this.view = view;
        this.errorView = errorView;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String password = view.mPasswordEditText.getText().toString();
            view.updateEditTextErrorStatus(view.mConfirmPasswordEditText, errorView, password);
        }
    }
}
