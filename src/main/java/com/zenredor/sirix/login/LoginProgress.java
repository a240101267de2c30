/*
 * Tracks whether the form, view and data are ready and whether a login is in progress.
 */
package com.zenredor.sirix.login;

public interface LoginProgress {

    boolean isLoginInProgress();

    void setLoginFormReady(boolean ready);

    void setViewReady(boolean ready);

    void setDataLoaded(boolean balanceSummaryLoaded);
}
