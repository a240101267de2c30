/*
 * Holds a request failure so that, when run, its message is shown through the fragment's setError.
 */
package com.zenredor.sirix.login;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

class ShowLoginErrorRunnable implements Runnable {

    final LoginFragment fragment;
    final RequestFailedInfo failureInfo;

    ShowLoginErrorRunnable(final LoginFragment fragment, final RequestFailedInfo failureInfo) {
        this.fragment = fragment;
        this.failureInfo = failureInfo;
    }

    @Override
    public void run() {
        // The message is resolved only at run time, using the fragment's current resources.
        fragment.setError(failureInfo.getMessage(fragment.getResources()));
    }
}
