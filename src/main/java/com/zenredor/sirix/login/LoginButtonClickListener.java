/*
 * Routes login-button clicks that pass LockableClickListener's filtering to the fragment's login
 * handling.
 */
package com.zenredor.sirix.login;

import android.view.View;

import com.zenredor.sirix.common.LockableClickListener;

class LoginButtonClickListener extends LockableClickListener {

    final LoginFragment fragment;

    LoginButtonClickListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickFiltered(final View v) {
        fragment.handleLoginButtonClick();
    }
}
