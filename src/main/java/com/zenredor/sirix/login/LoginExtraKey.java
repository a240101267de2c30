/*
 * Keys for login state read from a saved Bundle; value holds the stored key string.
 */
package com.zenredor.sirix.login;

public enum LoginExtraKey {
    STARTED_LOGIN_PROCESS ("Started_login_process"),
    ACCOUNT_TYPE ("account_type"),
    USER_ID ("user_id");

    public String value;

    private LoginExtraKey (String value) {
        this.value = value;
    }
}
