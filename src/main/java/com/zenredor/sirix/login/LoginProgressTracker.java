/*
 * Gates login completion on three flags (form ready, view ready, data loaded) and notifies a
 * LoginCallback once all three are true. The saved Bundle supplies the account type, the user id
 * and whether a login was already in progress; in that last case, timing starts at construction.
 * On completion it reports the elapsed time to analytics and calls onLoginReady. It calls
 * onLoginComplete only when a user id was restored.
 */
package com.zenredor.sirix.login;

import android.os.Bundle;

import com.zenredor.sirix.analytics.Analytics;

public class LoginProgressTracker implements LoginProgress {

    private final LoginCallback callback;
    private Bundle savedState;
    private boolean isNewUser;

    public LoginProgressTracker(Bundle savedInstanceState, LoginCallback callback,
                                boolean isNewUser) {
        savedState = savedInstanceState;
        restoreState(savedState);
        this.callback = callback;
        this.isNewUser = isNewUser;
        if (isLoginInProgress()) {
            // Timing starts only for a restored in-progress login; otherwise startTimeMillis stays
            // 0 and the reported time is null.
            startTimeMillis = System.currentTimeMillis();
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // A missing Bundle or key gives false; the value is read through savedState, which the
        // constructor has already set to this same Bundle.
        isDemoAccount = savedInstanceState != null &&
                savedInstanceState.containsKey(LoginExtraKey.ACCOUNT_TYPE.value)
                && savedState.getBoolean(LoginExtraKey.ACCOUNT_TYPE.value);
        // userId stays null unless the Bundle holds the key, which later suppresses
        // onLoginComplete.
        userId = savedInstanceState != null &&
                savedInstanceState.containsKey(LoginExtraKey.USER_ID.value) ?
                savedInstanceState.getString(LoginExtraKey.USER_ID.value) : null;
    }

    private boolean isLoginFormReady;
    private boolean isViewReady;
    private boolean isDataLoaded;
    private boolean loginCompleted;
    private boolean isDemoAccount;
    private String userId;

    /**
     * Zero means timing never started.
     */
    private long startTimeMillis;

    // Notifies the callback only once, after the form, the view and the data are all ready.
    private void tryCompleteLogin() {
        // The callback is final, so a null callback means completion can never happen.
        if (isLoginFormReady && isViewReady && isDataLoaded && callback != null
                && !loginCompleted) {
            // The flag is set before any callout, so a setter called again from the callback
            // cannot complete twice.
            loginCompleted = true;
            reportLoginTime();
            callback.onLoginReady();
            if (userId != null) {
                callback.onLoginComplete(isDemoAccount, userId);
            }
        }
    }

    /**
     * Example: a start at 1000 ms and completion at 3500 ms give 2500; an unset start gives null.
     */
    private Long elapsedSinceStart() {
        long elapsed;
        long startTime = startTimeMillis;
        if (startTime != 0) {
            elapsed = System.currentTimeMillis() - startTime;
        } else {
            return null;
        }
        return elapsed;
    }

    private void reportLoginTime() {
        Long elapsedTime = elapsedSinceStart();
        Analytics.getEvents().loginSucceeded(elapsedTime, isNewUser);
    }

    @Override
    public void setLoginFormReady(final boolean ready) {
        isLoginFormReady = ready;
        tryCompleteLogin();
    }

    @Override
    public boolean isLoginInProgress() {
        // After completion this returns false, even though the saved flag is still true.
        return !loginCompleted && savedState != null &&
                savedState.containsKey(LoginExtraKey.STARTED_LOGIN_PROCESS.value) &&
                savedState.getBoolean(LoginExtraKey.STARTED_LOGIN_PROCESS.value);
    }

    @Override
    public void setViewReady(final boolean ready) {
        isViewReady = ready;
        tryCompleteLogin();
    }

    @Override
    public void setDataLoaded(final boolean balanceSummaryLoaded) {
        isDataLoaded = balanceSummaryLoaded;
        tryCompleteLogin();
    }
}
