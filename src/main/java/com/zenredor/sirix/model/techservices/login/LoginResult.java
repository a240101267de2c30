/*
 * Holds the outcome of a login as read back by LoginStatusLoader: a success flag and, for a
 * failure, its RequestFailedInfo. The one-argument constructor leaves failedInfo null, which is
 * how the success path builds it.
 */
package com.zenredor.sirix.model.techservices.login;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

public class LoginResult {

    private RequestFailedInfo mFailedInfo;
    private boolean mIsSuccess;

    public LoginResult(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public LoginResult(boolean isSuccess, RequestFailedInfo failedInfo) {
        mIsSuccess = isSuccess;
        mFailedInfo = failedInfo;
    }

    public RequestFailedInfo getFailedInfo() {
        return mFailedInfo;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "mIsSuccess=" + mIsSuccess +
                ", mFailedInfo=" + mFailedInfo +
                '}';
    }

}
