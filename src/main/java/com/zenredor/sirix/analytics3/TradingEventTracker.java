/*
 * Declares each trackable user action as its own method, so callers pass only domain arguments and
 * never build event names or property maps. The implementation chooses the event name, the
 * property keys and the wording.
 */
package com.zenredor.sirix.analytics3;

import com.zenredor.sirix.analytics.TrackingEvent;

public interface TradingEventTracker {
    void trackDownloadAndOpen();
    void trackTradeForRealFormOpened(TrackingEvent source);
    void trackTradeForRealFormFinished(TrackingEvent source, boolean success);
    void trackJoinSocialFormResult(TrackingEvent reason, boolean nicknameChanged, boolean avatarChanged);
    void trackSuitabilityTestNotCompleted(String lastScreenName);
    void trackWatchClick(String masterId, double masterRank);
    void trackCopyDoneButtonClick(String masterId, double masterRank, String community, String copyType, double amount, boolean isSelectedInstruments);

    void trackOpenProfileForView(String source, String masterId, String community, boolean isMyProfile);
    void trackDepositFormOpened(boolean marginCallDialogShown);

    /**
     * In the default implementation accountType is classified by its first letter, so it must not
     * be null.
     */
    void trackCreateAccountFinished(boolean success, String accountType);

    void trackJoinSocialNicknameSuccess(boolean nicknameChanged, boolean avatarChanged);
    void trackDepositFormOpenedFromMarginCall();
    void trackLeaveCommunityFailed(TrackingEvent reason);
    void trackJoinSocialFormOpened(TrackingEvent source, boolean rejoin);

    void trackToggleAppMode(String newMode);

    void trackRegistrationAbandonment(boolean success);

    void trackCreateAccountFormOpenedBroker();
    void trackJoinSocialFormFailed(TrackingEvent reason, boolean avatarChanged);
    void trackNewOrderSubmission(String orderType);

    void trackJoinSocialFormFinishedSuccess(boolean avatarChanged);
    void trackCreateAccountFormOpenedVendor();
    void trackPendingOrderSubmission(String orderType);

    void trackJoinSocialDeclined();
    void trackEditProfileFormOpened();

    void trackLeaveCommunityDeclined();

    void trackLeaveCommunitySuccess();

    /**
     * startSession must come before endSession; the default implementation measures the duration
     * from the time startSession recorded.
     */
    void startSession();
    void endSession();

    void trackSuitabilityTestCompleted();
    void trackCopyButtonClick();

    /**
     * Has no effect in the default implementation.
     */
    void doNothing();

    void trackOrderFormOpened();

    void trackUpdatePositionButtonClick();

    void trackUpdatePendingOrderButtonClick();

    void trackQqChatClick();
    void trackSessionEndedWithoutLogin();
}
