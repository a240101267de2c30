/*
 * Receives login-ready and login-complete notices from LoginProgressTracker.
 */
package com.zenredor.sirix.login;

public interface LoginCallback {

    void onLoginReady();

    void onLoginComplete(boolean isDemoAccount, String userId);

}
