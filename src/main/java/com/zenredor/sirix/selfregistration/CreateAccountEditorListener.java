/*
 * Editor-action listener that treats the keyboard Done action as a submit: it hides the soft
 * keyboard for the fragment's phone number field, then calls the fragment's createAccount.
 */
package com.zenredor.sirix.selfregistration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenredor.sirix.common.CommonUtils;

class CreateAccountEditorListener implements TextView.OnEditorActionListener {

    final CreateAccountSecondPageFragment fragment;

    CreateAccountEditorListener(CreateAccountSecondPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CommonUtils.hideKeyboard(fragment.getActivity(), fragment.mPhoneNumberEditText);
            fragment.createAccount();
            handled = true;
        }

        // Returning false for any other action leaves it to the system's default handling.
        return handled;
    }
}
