/*
 * Dialog callback for the login footer: the positive button opens Google Play through the
 * fragment, the negative button finishes the hosting activity, and dismissal does nothing.
 */
package com.zenredor.sirix.login;

import android.view.View;

import com.zenredor.sirix.utils.AlertDialogCallback;

class LoginFooterListener implements AlertDialogCallback {

    final LoginFragment fragment;

    LoginFooterListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogDismissed() {
    }

    @Override
    public void onPositiveClick(final View dialogView) {
        fragment.gotoGooglePlay();
    }

    @Override
    public void onNegativeClick(final View dialogView) {
        fragment.getActivity().finish();
    }
}
