/*
 * Lists the fixed property values the tracker sends, from yes/no and on/off flags to source and
 * account-outcome labels; the tracker passes some as constants and some by their label.
 */
package com.zenredor.sirix.analytics3;

enum PropertyValue {
    ON("on"),
    OFF("off"),
    DEPOSIT_BUTTON_CLICKED("Deposit Button Clicked"),
    MARGIN_CALL("Margin Call"),
    LOGIN_SIGN_UP("Login Sign Up"),
    SUCCESS("Success"),
    FAIL("Fail"),
    ACCOUNT_OPENED_SUCCESSFULLY("Account opened successfully"),
    FAILED_TO_CREATE_ACCOUNT("Failed to create account"),
    DEMO("Demo"),
    REAL("Real"),
    BROKER_IN_APP("Broker In-App Registration Page"),
    ZENREDOR_IN_APP("Vendor In-App Registration Page"),
    YES("Yes"),
    NO("No");

    String label;

    PropertyValue(String label) {
        this.label = label;
    }
}
