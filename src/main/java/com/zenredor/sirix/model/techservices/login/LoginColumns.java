/*
 * Names the four columns of the login status record; mName is the key used both in ContentValues
 * and in cursor projections.
 */
package com.zenredor.sirix.model.techservices.login;

public enum LoginColumns {
    RESULT("ResultLoginStatus"),
    FAIL_REASON("FailReason"),
    MESSAGE("Message"),
    ANALYTICS_MESSAGE("AnalyticsMessage");

    public String mName;

    LoginColumns(String name) {
        mName = name;
    }

    /**
     * Looks up names linearly and returns null for an unknown name.
     */
    static LoginColumns get(String name) {
        for (LoginColumns column : LoginColumns.values()) {
            if (name.equals(column.mName)) {
                return column;
            }
        }
        return null;
    }
}
