/*
 * Declares one method per reportable app event, so callers name the event instead of building the
 * category, action and label themselves. DefaultEventReporter implements it by mapping each method
 * to a fixed EventCategory and EventAction pair on an EventTracker. The demo flag's type is not
 * uniform: the login methods and amountChanged take it as a number, while the execution methods
 * take a boolean that the implementation turns into 1 or 0.
 */
package com.zenredor.sirix.analytics2;

public interface EventReporter {

    void depositPopupShown();

    /**
     * The boxed type allows a null isDemo, which DefaultEventReporter passes on as a null value.
     */
    void loginSucceeded(Long isDemo);

    void myAccountClosedPositionsShown(String isDemoLabel);

    void loginFailed(String isDemoLabel, Long isDemo);

    void openPositionFailed(String eventLabel, boolean isDemo);

    void amountChanged(String eventLabel, long isDemo);

    void depositNavbarClicked(boolean isOnMarginCall);

    void tradeForRealClicked();

    void copyClicked(String eventLabel);

    void editPositionFailed(String eventLabel, boolean isDemo);

    void openPositionSucceeded(boolean isDemo);

    void plusButtonClicked();

    void activityPositionsShown(String eventLabel);

    void closePositionFailed(String eventLabel, boolean isDemo);

    void editPositionSucceeded(boolean isDemo);

    void instrumentClicked();

    void activityTabsShown(String eventLabel);

    void openPendingFailed(String eventLabel, boolean isDemo);

    void closePositionSucceeded(boolean isDemo);

    void openPositionsShown();

    void doneClicked(String eventLabel);

    void editPendingFailed(String eventLabel, boolean isDemo);

    void openPendingSucceeded(boolean isDemo);

    void pendingPositionsShown();

    void positionUnlinked(String eventLabel);

    void editPendingSucceeded(boolean isDemo);

    void tradersICopyShown();

    void submitDemo(String eventLabel);

    void fromTraderToSocial();

    void submitLive(String eventLabel);

    void fromSocialToTrader();

    void submitLead(String eventLabel);

    void notificationClicked();

    void communityShown(String eventLabel);

    void linkAppeared();

    void fullProfileShown(String eventLabel);

    void linkClicked();

    void firstLaunch();

    void endOfExploreList();
}
