/*
 * Makes the keyboard's Done action submit login by clicking the login button, so the Done key and
 * the button share one click path.
 */
package com.zenredor.sirix.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginFragment fragment;

    LoginEditorActionListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean editResult = false;
        // Other actions return false, which lets the default editor handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.mLoginButton.performClick();
            editResult = true;
        }
        return editResult;
    }
}
