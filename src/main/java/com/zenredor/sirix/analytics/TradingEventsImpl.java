/*
 * Routes each TradingEvents call to one or more of three sinks: a TradingEventTracker, an
 * EventReporter and a SuccessListener. In Analytics these are the trading tracker over the
 * Mixpanel sink, the reporter over the Google Analytics tracker, and the success notifier over the
 * AppsFlyer message sink. Most methods forward to one sink with the same arguments, while a few
 * fan out to two sinks or split their arguments between them. Synchronized methods serialize on
 * this instance. The other methods take no lock, so they can run alongside a synchronized call.
 */
package com.zenredor.sirix.analytics;

import com.zenredor.sirix.feedback2.SuccessListener;
import com.zenredor.sirix.analytics2.EventReporter;
import com.zenredor.sirix.analytics3.TradingEventTracker;

public class TradingEventsImpl implements TradingEvents {

    /**
     * Sink for form, order, session and community events, which make up most of the tracker calls.
     */
    private TradingEventTracker tradeTracker;

    /**
     * EventReporter that receives login, position outcome, navigation and submission events.
     */
    private EventReporter socialTracker;

    /**
     * SuccessListener that receives registration and trade success notices, plus onSuccess.
     */
    private SuccessListener sessionTracker;

    public TradingEventsImpl(TradingEventTracker tradeTracker, EventReporter socialTracker, SuccessListener sessionTracker) {
        this.tradeTracker = tradeTracker;
        this.socialTracker = socialTracker;
        this.sessionTracker = sessionTracker;
    }

    /**
     * Order form and update-button clicks are single calls to the trading tracker with no
     * arguments.
     */
    @Override
    public void trackOrderFormOpened() {
        tradeTracker.trackOrderFormOpened();
    }

    @Override
    public void trackUpdatePositionButtonClick() {
        tradeTracker.trackUpdatePositionButtonClick();
    }

    @Override
    public void trackUpdatePendingOrderButtonClick() {
        tradeTracker.trackUpdatePendingOrderButtonClick();
    }

    @Override
    public void trackQqChatClick() {
        tradeTracker.trackQqChatClick();
    }

    /**
     * Sent by SessionTimerTask when the app is backgrounded with no login.
     */
    @Override
    public void trackSessionEndedWithoutLogin() {
        tradeTracker.trackSessionEndedWithoutLogin();
    }

    /**
     * Fans out to two sinks: the trading tracker records a deposit form opened from a margin call,
     * and the reporter records a deposit popup shown.
     */
    @Override
    public synchronized void trackMarginCallDeposit() {
        tradeTracker.trackDepositFormOpenedFromMarginCall();
        socialTracker.depositPopupShown();
    }

    @Override
    public void trackTradeForRealFormOpened(TrackingEvent event) {
        tradeTracker.trackTradeForRealFormOpened(event);
    }

    @Override
    public void trackTradeForRealFormFinished(TrackingEvent event, boolean finished) {
        tradeTracker.trackTradeForRealFormFinished(event, finished);
    }

    @Override
    public void trackJoinSocialFormResult(TrackingEvent event, boolean success, boolean hebrew) {
        tradeTracker.trackJoinSocialFormResult(event, success, hebrew);
    }

    @Override
    public synchronized void loginSucceeded(Long id, boolean hebrew) {
        socialTracker.loginSucceeded(id);
    }

    @Override
    public synchronized void myAccountClosedPositionsShown(String password) {
        socialTracker.myAccountClosedPositionsShown(password);
    }

    /**
     * The string and the double reach the trading tracker in the same order.
     */
    @Override
    public void trackWatchClick(String warnUnblockBtnText, double widthFactor) {
        tradeTracker.trackWatchClick(warnUnblockBtnText, widthFactor);
    }

    /**
     * The direction string and the amount reach the reporter unchanged, with the long neither
     * rounded nor converted.
     */
    @Override
    public synchronized void amountChanged(String direction, long amount) {
        socialTracker.amountChanged(direction, amount);
    }

    /**
     * The error text and the client id go to the reporter together.
     */
    @Override
    public synchronized void loginFailed(String errmsg, Long idClient) {
        socialTracker.loginFailed(errmsg, idClient);
    }

    /**
     * Splits its arguments. With ("A", "B", 1.0, "C", "D", 2.0, true), the reporter gets
     * copyClicked("A") and the trading tracker gets ("B", 1.0, "C", "D", 2.0, true).
     */
    @Override
    public synchronized void trackCopyDoneButtonClick(String username, String bgurl, double balance, String status, String id, double used, boolean equity) {
        socialTracker.copyClicked(username);
        tradeTracker.trackCopyDoneButtonClick(bgurl, balance, status, id, used, equity);
    }

    /**
     * Same split: the first argument goes to fullProfileShown, and the remaining four go in order
     * to the trading tracker.
     */
    @Override
    public void trackOpenProfileForView(String username, String phone, String bgurl, String idClient, boolean balanceBitmap) {
        socialTracker.fullProfileShown(username);
        tradeTracker.trackOpenProfileForView(phone, bgurl, idClient, balanceBitmap);
    }

    /**
     * Position and pending failures send the error text and flag to the reporter only, with no
     * success-listener call.
     */
    @Override
    public synchronized void openPositionFailed(String errmsg, boolean isFromMenuDrawer) {
        socialTracker.openPositionFailed(errmsg, isFromMenuDrawer);
    }

    /**
     * The same flag goes to both sinks, recorded as a deposit form opened and as a deposit navbar
     * click.
     */
    @Override
    public synchronized void trackDepositFormOpened(boolean isFromMenuDrawer) {
        tradeTracker.trackDepositFormOpened(isFromMenuDrawer);
        socialTracker.depositNavbarClicked(isFromMenuDrawer);
    }

    /**
     * Records the outcome with the trading tracker, then passes the success flag and message to
     * onRegistrationSuccess.
     */
    @Override
    public void trackCreateAccountFinished(boolean success, String message) {
        tradeTracker.trackCreateAccountFinished(success, message);
        sessionTracker.onRegistrationSuccess(success, message);
    }

    @Override
    public void trackJoinSocialNicknameSuccess(boolean success, boolean hebrew) {
        tradeTracker.trackJoinSocialNicknameSuccess(success, hebrew);
    }

    @Override
    public synchronized void tradeForRealClicked() {
        socialTracker.tradeForRealClicked();
    }

    @Override
    public void trackLeaveCommunityFailed(TrackingEvent event) {
        tradeTracker.trackLeaveCommunityFailed(event);
    }

    @Override
    public void trackJoinSocialFormOpened(TrackingEvent event, boolean hebrew) {
        tradeTracker.trackJoinSocialFormOpened(event, hebrew);
    }

    @Override
    public synchronized void activityPositionsShown(String status) {
        socialTracker.activityPositionsShown(status);
    }

    @Override
    public void editPositionFailed(String errmsg, boolean isFromMenuDrawer) {
        socialTracker.editPositionFailed(errmsg, isFromMenuDrawer);
    }

    /**
     * Besides the reporter, this notifies the success listener of an opened position.
     */
    @Override
    public synchronized void openPositionSucceeded(boolean isFromMenuDrawer) {
        socialTracker.openPositionSucceeded(isFromMenuDrawer);
        sessionTracker.onOpenPositionSuccess();
    }

    @Override
    public synchronized void plusButtonClicked() {
        socialTracker.plusButtonClicked();
    }

    @Override
    public void trackJoinSocialFormFailed(TrackingEvent event, boolean hebrew) {
        tradeTracker.trackJoinSocialFormFailed(event, hebrew);
    }

    @Override
    public synchronized void activityTabsShown(String status) {
        socialTracker.activityTabsShown(status);
    }

    @Override
    public synchronized void closePositionFailed(String errmsg, boolean isFromMenuDrawer) {
        socialTracker.closePositionFailed(errmsg, isFromMenuDrawer);
    }

    @Override
    public synchronized void editPositionSucceeded(boolean isFromMenuDrawer) {
        socialTracker.editPositionSucceeded(isFromMenuDrawer);
    }

    @Override
    public synchronized void instrumentClicked() {
        socialTracker.instrumentClicked();
    }

    @Override
    public synchronized void doneClicked(String sourceTab) {
        socialTracker.doneClicked(sourceTab);
    }

    @Override
    public synchronized void openPendingFailed(String errmsg, boolean isFromMenuDrawer) {
        socialTracker.openPendingFailed(errmsg, isFromMenuDrawer);
    }

    /**
     * Same pattern as opening: the reporter call comes first, then the success listener's
     * close-position notice.
     */
    @Override
    public synchronized void closePositionSucceeded(boolean isFromMenuDrawer) {
        socialTracker.closePositionSucceeded(isFromMenuDrawer);
        sessionTracker.onClosePositionSuccess();
    }

    @Override
    public synchronized void openPositionsShown() {
        socialTracker.openPositionsShown();
    }

    @Override
    public synchronized void positionUnlinked(String status) {
        socialTracker.positionUnlinked(status);
    }

    @Override
    public synchronized void editPendingFailed(String errmsg, boolean isFromMenuDrawer) {
        socialTracker.editPendingFailed(errmsg, isFromMenuDrawer);
    }

    /**
     * Pending orders also notify the success listener, through onPendingOrderSuccess.
     */
    @Override
    public synchronized void openPendingSucceeded(boolean isFromMenuDrawer) {
        socialTracker.openPendingSucceeded(isFromMenuDrawer);
        sessionTracker.onPendingOrderSuccess();
    }

    @Override
    public synchronized void pendingPositionsShown() {
        socialTracker.pendingPositionsShown();
    }

    /**
     * Demo, live and lead submissions each pass their content string to a matching reporter
     * method.
     */
    @Override
    public synchronized void submitDemo(String content) {
        socialTracker.submitDemo(content);
    }

    @Override
    public void editPendingSucceeded(boolean isFromMenuDrawer) {
        socialTracker.editPendingSucceeded(isFromMenuDrawer);
    }

    @Override
    public synchronized void tradersICopyShown() {
        socialTracker.tradersICopyShown();
    }

    @Override
    public synchronized void submitLive(String content) {
        socialTracker.submitLive(content);
    }

    @Override
    public void trackRegistrationAbandonment(boolean hebrew) {
        tradeTracker.trackRegistrationAbandonment(hebrew);
    }

    /**
     * Mode switches in both directions go to the reporter, while trackToggleAppMode sends the mode
     * string to the trading tracker instead.
     */
    @Override
    public synchronized void fromTraderToSocial() {
        socialTracker.fromTraderToSocial();
    }

    @Override
    public synchronized void submitLead(String content) {
        socialTracker.submitLead(content);
    }

    @Override
    public void trackJoinSocialFormFinishedSuccess(boolean success) {
        tradeTracker.trackJoinSocialFormFinishedSuccess(success);
    }

    @Override
    public synchronized void fromSocialToTrader() {
        socialTracker.fromSocialToTrader();
    }

    /**
     * Not synchronized, so it can run while another thread holds this instance's lock.
     */
    @Override
    public void communityShown(String subevent) {
        socialTracker.communityShown(subevent);
    }

    @Override
    public synchronized void notificationClicked() {
        socialTracker.notificationClicked();
    }

    /**
     * Passes the name to the success listener only, so neither tracker sees it.
     */
    @Override
    public void onSuccess(String name) {
        sessionTracker.onSuccess(name);
    }

    @Override
    public void trackCreateAccountFormOpenedBroker() {
        tradeTracker.trackCreateAccountFormOpenedBroker();
    }

    @Override
    public void trackSuitabilityTestNotCompleted(String window) {
        tradeTracker.trackSuitabilityTestNotCompleted(window);
    }

    /**
     * Maps to the tracker's trackCreateAccountFormOpenedVendor, while the broker variant above has
     * its own method.
     */
    @Override
    public void trackCreateAccountFormOpenedZenredor() {
        tradeTracker.trackCreateAccountFormOpenedVendor();
    }

    @Override
    public void trackToggleAppMode(String appMode) {
        tradeTracker.trackToggleAppMode(appMode);
    }

    @Override
    public synchronized void linkAppeared() {
        socialTracker.linkAppeared();
    }

    /**
     * New and pending order submissions pass the execution type string unchanged to separate
     * tracker methods.
     */
    @Override
    public void trackNewOrderSubmission(String executionType) {
        tradeTracker.trackNewOrderSubmission(executionType);
    }

    @Override
    public synchronized void linkClicked() {
        socialTracker.linkClicked();
    }

    @Override
    public void trackPendingOrderSubmission(String executionType) {
        tradeTracker.trackPendingOrderSubmission(executionType);
    }

    /**
     * A first launch is reported twice: as firstLaunch to the reporter and as download-and-open to
     * the trading tracker.
     */
    @Override
    public synchronized void firstLaunch() {
        socialTracker.firstLaunch();
        tradeTracker.trackDownloadAndOpen();
    }

    @Override
    public void endOfExploreList() {
        socialTracker.endOfExploreList();
    }

    @Override
    public void trackJoinSocialDeclined() {
        tradeTracker.trackJoinSocialDeclined();
    }

    @Override
    public void trackEditProfileFormOpened() {
        tradeTracker.trackEditProfileFormOpened();
    }

    @Override
    public void trackLeaveCommunityDeclined() {
        tradeTracker.trackLeaveCommunityDeclined();
    }

    @Override
    public void trackLeaveCommunitySuccess() {
        tradeTracker.trackLeaveCommunitySuccess();
    }

    /**
     * startSession and endSession are driven by SessionTrackerImpl and SessionTimerTask, and they
     * reach only the trading tracker.
     */
    @Override
    public void startSession() {
        tradeTracker.startSession();
    }

    @Override
    public void endSession() {
        tradeTracker.endSession();
    }

    @Override
    public void skipTracking() {
    }

    @Override
    public void trackSuitabilityTestCompleted() {
        tradeTracker.trackSuitabilityTestCompleted();
    }

    @Override
    public void trackCopyButtonClick() {
        tradeTracker.trackCopyButtonClick();
    }

    @Override
    public void doNothing() {
        tradeTracker.doNothing();
    }
}
