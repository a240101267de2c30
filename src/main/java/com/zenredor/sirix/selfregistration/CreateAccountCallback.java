/*
 * Package-private callback interface declaring the single method onDropCreatingAccount.
 */
package com.zenredor.sirix.selfregistration;

interface CreateAccountCallback {
    void onDropCreatingAccount();
}
