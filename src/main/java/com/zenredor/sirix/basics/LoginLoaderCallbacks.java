/*
 * Loader callbacks for the login status check. Id 1006 creates a LoginStatusLoader, and its
 * finished result is routed to the activity's success or failure handler.
 */
package com.zenredor.sirix.basics;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zenredor.sirix.model.techservices.login.LoginResult;
import com.zenredor.sirix.model.techservices.login.LoginStatusLoader;

class LoginLoaderCallbacks implements LoaderManager.LoaderCallbacks<LoginResult> {
    final BaseActivity activity;

    LoginLoaderCallbacks(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    // 1006 is the id of the login status loader
    public void handleLoginResult(Loader<LoginResult> loader, LoginResult data) {
        // Results from other loader ids and null results are ignored, so neither handler runs.
        if (loader.getId() == 1006 && data != null) {
            if (data.isSuccess()) {
                activity.handleSuccessLogin();
            } else {
                activity.handleFailedLogin(data.getFailedInfo());
            }
        }
    }

    @Override
    public Loader<LoginResult> onCreateLoader(int id, Bundle args) {
        if (id == 1006) {
            return new LoginStatusLoader(activity.getContext());
        }
        // Any other id yields null, so these callbacks serve only id 1006.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<LoginResult> loader, LoginResult data) {
        handleLoginResult(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<LoginResult> loader) {
    }
}
