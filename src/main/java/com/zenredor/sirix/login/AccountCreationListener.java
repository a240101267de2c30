/*
 * Receives LoginActivity's notice that a demo or real account was created.
 */
package com.zenredor.sirix.login;

interface AccountCreationListener {

    void onDemoAccountCreated();

    void onRealAccountCreated();
}
