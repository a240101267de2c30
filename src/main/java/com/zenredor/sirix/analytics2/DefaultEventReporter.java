/*
 * Turns named app events into analytics hits by forwarding each call to the EventTracker given at
 * construction. Every method makes one trackEvent call with a fixed category and action pair. Only
 * the label and the numeric value come from the arguments or from a small choice inside the
 * method. A null label or value is passed on as null, and the tracker decides what to do with it.
 * The reporter keeps no state of its own besides the tracker reference.
 */
package com.zenredor.sirix.analytics2;

public class DefaultEventReporter implements EventReporter {

    /**
     * Set once by the constructor and used by every method, so a null tracker makes each report
     * throw NullPointerException.
     */
    private EventTracker tracker;

    public DefaultEventReporter(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void depositPopupShown() {
        // The label matches the margin-call branch of depositNavbarClicked, but the action
        // differs, so only the action tells these two deposit sources apart.
        tracker.trackEvent(EventCategory.DEPOSIT, EventAction.DEPOSIT_POPUP,
                "On margin call or stop out", null);
    }

    @Override
    public void depositNavbarClicked(boolean isOnMarginCall) {
        // The flag only selects the label. Both outcomes share the DEPOSIT_NAVBAR action and send
        // no value.
        tracker.trackEvent(EventCategory.DEPOSIT, EventAction.DEPOSIT_NAVBAR,
                isOnMarginCall ? "On margin call or stop out" : "Not on margin call", null);
    }

    @Override
    public void loginSucceeded(Long isDemo) {
        // The caller's Long goes through unchanged as the event value, null included, and the
        // label is null.
        tracker.trackEvent(EventCategory.LOGIN, EventAction.LOGIN_SUCCESS, null, isDemo);
    }

    @Override
    public void loginFailed(String isDemoLabel, Long isDemo) {
        // Both label and value come from the caller. The execution methods below differ: they
        // derive the value from a boolean.
        tracker.trackEvent(EventCategory.LOGIN, EventAction.LOGIN_FAIL, isDemoLabel, isDemo);
    }

    @Override
    public void tradeForRealClicked() {
        // Category and action share the name TRADE_FOR_REAL, but they are distinct enum types, and
        // each maps to its own label string.
        tracker.trackEvent(EventCategory.TRADE_FOR_REAL, EventAction.TRADE_FOR_REAL, null, null);
    }

    @Override
    public void plusButtonClicked() {
        // This method and instrumentClicked both report under NEW_ORDER_SOURCE, so only the action
        // tells the two entry points apart.
        tracker.trackEvent(EventCategory.NEW_ORDER_SOURCE,
                EventAction.CLICK_ON_PLUS_BUTTON_IN_HOME_SCREEN, null, null);
    }

    @Override
    public void instrumentClicked() {
        tracker.trackEvent(EventCategory.NEW_ORDER_SOURCE, EventAction.CLICK_ON_INSTRUMENT,
                null, null);
    }

    @Override
    public void openPositionsShown() {
        // None of the MY_ACCOUNT events carries a value, and only the closed-positions event takes
        // a label.
        tracker.trackEvent(EventCategory.MY_ACCOUNT, EventAction.OPEN_POSITIONS, null, null);
    }

    @Override
    public void pendingPositionsShown() {
        tracker.trackEvent(EventCategory.MY_ACCOUNT, EventAction.PENDING_POSITIONS, null, null);
    }

    @Override
    public void myAccountClosedPositionsShown(String isDemoLabel) {
        // The caller's text becomes the event label, while the value stays null.
        tracker.trackEvent(EventCategory.MY_ACCOUNT, EventAction.CLOSED_POSITIONS,
                isDemoLabel, null);
    }

    @Override
    public void tradersICopyShown() {
        tracker.trackEvent(EventCategory.MY_ACCOUNT, EventAction.TRADERS_I_COPY, null, null);
    }

    @Override
    public void fromTraderToSocial() {
        // Of the SOCIAL events, this one, fromSocialToTrader and endOfExploreList send no label.
        // The rest pass the caller's text as the label. None of them sends a value.
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.FROM_TRADER_TO_SOCIAL, null, null);
    }

    @Override
    public void fromSocialToTrader() {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.FROM_SOCIAL_TO_TRADER, null, null);
    }

    @Override
    public void copyClicked(String eventLabel) {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.COPY_CLICKED, eventLabel, null);
    }

    @Override
    public void activityPositionsShown(String eventLabel) {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.ACTIVITY_AREA_POSITIONS,
                eventLabel, null);
    }

    @Override
    public void activityTabsShown(String eventLabel) {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.ACTIVITY_AREA_TABS, eventLabel, null);
    }

    @Override
    public void doneClicked(String eventLabel) {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.DONE_CLICKED, eventLabel, null);
    }

    @Override
    public void positionUnlinked(String eventLabel) {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.POSITION_UNLINKED, eventLabel, null);
    }

    @Override
    public void communityShown(String eventLabel) {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.COMMUNITY, eventLabel, null);
    }

    @Override
    public void fullProfileShown(String eventLabel) {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.FULL_PROFILE_SOURCE, eventLabel, null);
    }

    @Override
    public void endOfExploreList() {
        tracker.trackEvent(EventCategory.SOCIAL, EventAction.END_OF_EXPLORE_LIST, null, null);
    }

    @Override
    public void amountChanged(String eventLabel, long isDemo) {
        // The primitive long is autoboxed into the Long parameter, so unlike loginSucceeded this
        // event never sends a null value.
        tracker.trackEvent(EventCategory.NEW_ORDER, EventAction.AMOUNT_CHANGE,
                eventLabel, isDemo);
    }

    @Override
    public void notificationClicked() {
        tracker.trackEvent(EventCategory.NOTIFICATIONS, EventAction.NOTIFICATION_CLICKED, null, null);
    }

    @Override
    public void editPositionFailed(String eventLabel, boolean isDemo) {
        // The boolean maps to a value of 1 for true and 0 for false. For example,
        // editPositionFailed("x", true) sends label "x" with value 1. The other EXECUTION methods
        // use the same mapping.
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_EDIT_POSITION_FAIL,
                eventLabel, isDemo ? 1L : 0L);
    }

    @Override
    public void openPositionFailed(String eventLabel, boolean isDemo) {
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_OPEN_POSITION_FAIL,
                eventLabel, isDemo ? 1L : 0L);
    }

    @Override
    public void editPositionSucceeded(boolean isDemo) {
        // Success events in EXECUTION carry no label, only the 1 or 0 value. The failure events
        // add the caller's label.
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_EDIT_POSITION_SUCCESS,
                null, isDemo ? 1L : 0L);
    }

    @Override
    public void openPositionSucceeded(boolean isDemo) {
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_OPEN_POSITION_SUCCESS,
                null, isDemo ? 1L : 0L);
    }

    @Override
    public void closePositionFailed(String eventLabel, boolean isDemo) {
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_CLOSE_POSITION_FAIL,
                eventLabel, isDemo ? 1L : 0L);
    }

    @Override
    public void closePositionSucceeded(boolean isDemo) {
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_CLOSE_POSITION_SUCCESS,
                null, isDemo ? 1L : 0L);
    }

    @Override
    public void editPendingFailed(String eventLabel, boolean isDemo) {
        // Pending-order events follow the same label and 1/0 value pattern as the position events
        // above.
        tracker.trackEvent(EventCategory.EXECUTION,EventAction.EXECUTION_EDIT_PENDING_FAIL,
                eventLabel, isDemo ? 1L : 0L);
    }

    @Override
    public void openPendingFailed(String eventLabel, boolean isDemo) {
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_OPEN_PENDING_FAIL,
                eventLabel, isDemo ? 1L : 0L);
    }

    @Override
    public void editPendingSucceeded(boolean isDemo) {
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_EDIT_PENDING_SUCCESS,
                null, isDemo ? 1L : 0L);
    }

    @Override
    public void openPendingSucceeded(boolean isDemo) {
        tracker.trackEvent(EventCategory.EXECUTION, EventAction.EXECUTION_OPEN_PENDING_SUCCESS,
                null, isDemo ? 1L : 0L);
    }

    @Override
    public void submitDemo(String eventLabel) {
        // The three submit methods differ only by action. The caller's text is the label, and no
        // value is sent.
        tracker.trackEvent(EventCategory.IN_APP_REG, EventAction.SUBMIT_DEMO, eventLabel, null);
    }

    @Override
    public void submitLive(String eventLabel) {
        tracker.trackEvent(EventCategory.IN_APP_REG, EventAction.SUBMIT_LIVE, eventLabel, null);
    }

    @Override
    public void submitLead(String eventLabel) {
        tracker.trackEvent(EventCategory.IN_APP_REG, EventAction.SUBMIT_LEAD, eventLabel, null);
    }

    @Override
    public void linkAppeared() {
        // The link events and firstLaunch send neither a label nor a value.
        tracker.trackEvent(EventCategory.IN_APP_REG, EventAction.LINK_APPEARED, null, null);
    }

    @Override
    public void linkClicked() {
        tracker.trackEvent(EventCategory.IN_APP_REG, EventAction.LINK_CLICKED, null, null);
    }

    @Override
    public void firstLaunch() {
        tracker.trackEvent(EventCategory.DOWNLOADS, EventAction.FIRST_LAUNCH, null, null);
    }
}
