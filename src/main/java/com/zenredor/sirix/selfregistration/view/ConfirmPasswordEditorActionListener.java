/*
 * Handles the Done key on the confirm-password field. It refreshes that field's error view by
 * comparing it with the password field's current text, hides the soft keyboard, then asks the
 * owner's listener, if one is set, to create the account.
 */
package com.zenredor.sirix.selfregistration.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenredor.sirix.common.CommonUtils;

class ConfirmPasswordEditorActionListener implements TextView.OnEditorActionListener {

    final CreateAccountViewImpl owner;
    final TextView errorView;

    ConfirmPasswordEditorActionListener(CreateAccountViewImpl owner, TextView errorView) {
        this.owner = owner;
        this.errorView = errorView;
    }

    @Override
    public boolean onEditorAction(TextView source, int actionId, KeyEvent event) {
        boolean result = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.updateEditTextErrorStatus(owner.mConfirmPasswordEditText, errorView, owner.mPasswordEditText.getText().toString());
            CommonUtils.hideKeyboard(owner.getContext(), owner.mConfirmPasswordEditText);
            if (owner.mCreateAccountViewListener != null) {
                owner.mCreateAccountViewListener.onCreateAccount();
            }

            // Consuming Done keeps the framework from applying its own default action; every other
            // action id returns false and falls through.
            result = true;
        }

        return result;
    }
}
