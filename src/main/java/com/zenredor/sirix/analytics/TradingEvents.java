package com.zenredor.sirix.analytics;

/**
 * Catalogue of app-level analytics events: sessions, login, trades on positions and pending
 * orders, account and social forms, and navigation. Callers get the single instance through
 * Analytics.getEvents, and TradingEventsImpl routes each method to one or more of its three sinks.
 * Methods that take a TrackingEvent identify the entry point or error behind a form outcome.
 */
public interface TradingEvents {

	void notificationClicked();

	void myAccountClosedPositionsShown(String math);

	void trackEditProfileFormOpened();

	/**
	 * Called by SessionTimerTask when the app goes to the background while logged out.
	 */
	void trackSessionEndedWithoutLogin();

	void firstLaunch();

	void activityPositionsShown(String s);

	void trackLeaveCommunityDeclined();

	void fromTraderToSocial();

	void pendingPositionsShown();

	/**
	 * Called when the background timer fires while logged in, and on logout.
	 */
	void endSession();

	void trackLeaveCommunitySuccess();

	void instrumentClicked();

	void loginFailed(String errmsg, Long userID);

	void plusButtonClicked();

	void trackJoinSocialDeclined();

	void closePositionFailed(String errmsg, boolean isdemo);

	void editPositionSucceeded(boolean isdemo);

	void tradersICopyShown();

	void amountChanged(String mode, long value);

	void trackJoinSocialNicknameSuccess(boolean success, boolean ishebrew);

	void trackCopyButtonClick();

	void trackTradeForRealFormOpened(TrackingEvent trackingEvent);

	void trackRegistrationAbandonment(boolean isHebrew);

	void trackToggleAppMode(String modesocial);

	void linkAppeared();

	void openPendingSucceeded(boolean isdemo);

	void trackCreateAccountFormOpenedBroker();

	void communityShown(String subevent);

	/**
	 * Passed straight to the success notifier.
	 */
	void onSuccess(String algorithm);

	void trackQqChatClick();

	void trackJoinSocialFormResult(TrackingEvent event, boolean success, boolean hebrew);

	void openPendingFailed(String errmsg, boolean isdemo);

	void editPendingFailed(String errmsg, boolean isdemo);

	void trackPendingOrderSubmission(String executionType);

	void trackNewOrderSubmission(String executionType);

	void trackJoinSocialFormOpened(TrackingEvent event, boolean hebrew);

	void activityTabsShown(String tab);

	void trackSuitabilityTestNotCompleted(String applicationSuitabilityWindow);

	void loginSucceeded(Long userID, boolean ishebrew);

	void openPositionSucceeded(boolean isdemo);

	void trackUpdatePendingOrderButtonClick();

	/**
	 * Called on login, and on return to the foreground while logged in after the background timer
	 * has fired.
	 */
	void startSession();

	void closePositionSucceeded(boolean isdemo);

	void trackWatchClick(String tagName, double winDuration);

	void editPendingSucceeded(boolean isdemo);

	void trackLeaveCommunityFailed(TrackingEvent event);

	void trackMarginCallDeposit();

	void doneClicked(String sourceTab);

	void endOfExploreList();

	void trackSuitabilityTestCompleted();

	void trackTradeForRealFormFinished(TrackingEvent event, boolean success);

	void skipTracking();

	void openPositionsShown();

	void openPositionFailed(String errmsg, boolean isdemo);

	void linkClicked();

	void positionUnlinked(String category);

	void fromSocialToTrader();

	void submitLead(String content);

	/**
	 * The implementation sends the first argument to the event reporter and the other four, in
	 * order, to the trading tracker.
	 */
	void trackOpenProfileForView(String tipo, String nickName, String id, String nickname, boolean ownProfile);

	void tradeForRealClicked();

	void trackCreateAccountFormOpenedZenredor();

	void submitDemo(String content);

	/**
	 * The implementation sends the first argument to the event reporter and the other six, in
	 * order, to the trading tracker.
	 */
	void trackCopyDoneButtonClick(String message, String title, double ID, String action, String auth, double pageIndex, boolean success);

	void trackUpdatePositionButtonClick();

	void submitLive(String content);

	void trackOrderFormOpened();

	void doNothing();

	void trackJoinSocialFormFailed(TrackingEvent event, boolean hebrew);

	void editPositionFailed(String errmsg, boolean isdemo);

	void trackDepositFormOpened(boolean isFromMenuDrawer);

	void trackJoinSocialFormFinishedSuccess(boolean success);

	void trackCreateAccountFinished(boolean success, String message);
}
