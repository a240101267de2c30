/*
 * Lists the analytics event names. Each constant's label is the exact string the tracker passes to
 * the sink as the event name, so changing a label renames the event in the analytics backend, not
 * just in code.
 */
package com.zenredor.sirix.analytics3;

enum EventName {
    LOGIN("Login"),
    DEPOSIT_FORM_OPENED("Deposit Form Opened"),
    CREATE_ACCOUNT_FINISHED("Create Account Finished"),
    CREATE_ACCOUNT_FORM_OPENED("Create Account Form Opened"),
    REGISTRATION_ABANDONMENT_AFTER_MINIMUM_FIELDS("Registration Abandonment after minimum fields"),
    TRADE_FOR_REAL_FORM_OPENED("Trade For Real Form Opened"),
    TRADE_FOR_REAL_FORM_FINISHED("Trade For Real Form Finished"),
    JOIN_SOCIAL_FORM_OPENED("Join Social Form Opened"),
    JOIN_SOCIAL_FORM_FINISHED("Join Social Form Finished"),
    EDIT_PROFILE_FORM_OPENED("Edit Profile Form Opened"),
    LEAVE_COMMUNITY("Leave Community"),
    /**
     * Also passed to the sink's identify in startSession, so the timer starts under this exact
     * name, and the event sent by endSession must match it.
     */
    SESSION_ENDED("Session Ended"),
    SESSION_ENDED_WITHOUT_LOGIN("Session Ended w/o Login"),
    COPY_DONE_BUTTON_CLICK("Copy Done Button Click"),
    WATCH_CLICK("Watch Click"),
    OPEN_PROFILE_FOR_VIEW("Open Profile For View"),
    DOWNLOAD_AND_OPEN("Mobile Download and Open"),
    SUITABILIY_TEST_COMPLETED("Regulated suitability test completed"),
    SUITABILIY_TEST_NOT_COMPLETED("Regulated suitability test not completed"),
    COPY_BUTTON_CLICK("Copy Button Click"),
    TOGGLE_APP_MODE("Trading/Social Toggle"),
    VIEW_ACCOUNT_SUMMARY("View Account Summary"),
    ORDER_FORM_OPENED("Order Form Opened"),
    NEW_ORDER_SUBMISSION("New Order Submission"),
    PENDING_ORDER_SUBMISSION("Pending Order Submission"),
    UPDATE_POSITION_BUTTON_CLICK("Update Position Button Click"),
    UPDATE_PENDING_ORDER_BUTTON_CLICK("Update Pending Order Button Click"),
    QQ_CHAT_CLICK("QQ Chat Click");

    /**
     * Read directly by the tracker; the order of the constants has no effect on what is sent.
     */
    String label;

    EventName(String label) {
        this.label = label;
    }
}
