/*
 * Scrolls the login screen down 300 ms after the login view is clicked or gains focus, or after
 * any global layout, by posting a ScrollToLoginRunnable through the fragment.
 */
package com.zenredor.sirix.login;

import android.view.View;
import android.view.ViewTreeObserver;

class LoginViewClickListener implements View.OnClickListener,View.OnFocusChangeListener,ViewTreeObserver.OnGlobalLayoutListener{

    final LoginFragment fragment;

    LoginViewClickListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.postDelayed(new ScrollToLoginRunnable(this), 300L);
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            // Losing focus schedules nothing.
            onClick(v);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Each layout pass schedules another delayed scroll, using mLogin as the clicked view.
        onClick(this.fragment.mLogin);
    }

}
