/*
 * Holds the outcome of one network execution: the parsed body on success, the HTTP status, any
 * thrown error, the request's remaining attempts and its upgrade-to-live flag, plus whether the
 * job is finished. NetworkExecutableImpl fills it through the setters, and result parsers read it
 * through the getters. Fields keep the Java defaults of null, 0 and false until they are set, so a
 * zero status means no status was ever stored.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.executables;

public class ExecutableResultImpl<T> implements ExecutableResult<T> {
    private T mSuccessResult;

    private int mAttempts;

    private boolean mIsUpgradeToLive;

    private boolean mIsJobDone;

    private int mHttpStatusCode;

    private Throwable mThrowable;

    /**
     * Returns the attempts count exactly as stored; it is copied from the request only when an
     * exception result is built, and the normal-result path leaves it 0.
     */
    @Override
    public int getAttemptsToRequestAgain() {
        return mAttempts;
    }

    @Override
    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    @Override
    public T getSuccessResult() {
        return mSuccessResult;
    }

    @Override
    public Throwable getThrowable() {
        return mThrowable;
    }

    @Override
    public boolean isJobDone() {
        return mIsJobDone;
    }

    @Override
    public boolean isUpgradeToLive() {
        return mIsUpgradeToLive;
    }

    public void setAttempts(int attempts) {
        this.mAttempts = attempts;
    }

    public void setHttpStatusCode(int code) {
        mHttpStatusCode = code;
    }

    public void setJobDone(boolean isJobDone) {
        mIsJobDone = isJobDone;
    }

    public void setSuccessResult(T resp) {
        this.mSuccessResult = resp;
    }

    public void setThrowable(Throwable t) {
        mThrowable = t;
    }

    public void setUpgradeToLive(boolean isUpgradeToLive) {
        this.mIsUpgradeToLive = isUpgradeToLive;
    }

    @Override
    public String toString() {
        return "{" +
                "mIsJobDone=" + mIsJobDone +
                ", mSuccessResult=" + mSuccessResult +
                ", mHttpStatusCode=" + mHttpStatusCode +
                ", mThrowable=" + mThrowable +
                ", mAttempts=" + mAttempts +
                ", mIsUpgradeToLive=" + mIsUpgradeToLive +
                '}';
    }
}
