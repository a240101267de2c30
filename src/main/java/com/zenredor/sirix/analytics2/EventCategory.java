/*
 * Fixed set of event categories, each carrying the text that GoogleAnalyticsTracker sends as a
 * hit's category through getLabel, just as EventAction supplies the action.
 */
package com.zenredor.sirix.analytics2;

public enum EventCategory {
    DEPOSIT("Deposit"),
    TRADE_FOR_REAL("Trade for real"),
    EXECUTION("Execution"),
    LOGIN("Login"),
    NEW_ORDER_SOURCE("New order source"),
    MY_ACCOUNT("My account"),
    SOCIAL("Social"),
    NEW_ORDER("New order"),
    NOTIFICATIONS("Notifications"),
    IN_APP_REG("In App Reg"),
    DOWNLOADS("Downloads");

    private String label;

    EventCategory(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
