/*
 * Loader callbacks for the login status check. Id 3 creates a LoginStatusLoader, and its result is
 * sent to the fragment as a success or a failure.
 */
package com.zenredor.sirix.login;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zenredor.sirix.model.techservices.login.LoginResult;
import com.zenredor.sirix.model.techservices.login.LoginStatusLoader;

class LoginLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final LoginFragment fragment;

    LoginLoaderCallbacks(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // The raw-typed data is cast to LoginResult; data of any other type would throw
        // ClassCastException.
        onLoginResult(loader, (LoginResult) data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }

    @Override
    public Loader<LoginResult> onCreateLoader(final int id, final Bundle args) {
        // Any other id gets no loader, so null is returned.
        if (id == 3) {
            return new LoginStatusLoader(fragment.getContext());
        }
        return null;
    }

    public void onLoginResult(final Loader<LoginResult> loader, final LoginResult loginResult) {

        if (loader.getId() == 3) {
            if (loginResult != null && loginResult.isSuccess()) {
                // The loader is destroyed before success is handled, so it delivers no further
                // results.
                fragment.getLoaderManager().destroyLoader(3);
                fragment.handleSuccessLogin();
            } else {
                // A null result is ignored: neither success nor failure is reported.
                if (loginResult != null) {
                    fragment.handleFailedLogin(loginResult.getFailedInfo());
                }
            }
        }
    }
}
