/*
 * LoginActivity calls this on the login fragment when connectivity returns.
 */
package com.zenredor.sirix.login;

interface NetworkUpListener {
    void onNetworkUp();
}
