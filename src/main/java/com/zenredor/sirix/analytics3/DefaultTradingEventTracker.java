/*
 * Turns trading and social app actions into named analytics events. Each public method builds an
 * insertion-ordered property map from PropertyKey and PropertyValue labels and hands it, with an
 * EventName label, to the injected EventSink. The join-social success and failure paths share one
 * private helper, which adds the join choice, the status and the avatar flag before sending.
 * startSession and endSession work as a pair: the first records the wall-clock time and asks the
 * sink to time the Session Ended event, and the second sends that event with the elapsed minutes.
 */
package com.zenredor.sirix.analytics3;

import com.zenredor.sirix.analytics.TrackingEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultTradingEventTracker implements TradingEventTracker {
    /**
     * Receives every event; it is set once in the constructor and has no setter.
     */
    private EventSink sink;
    /**
     * Epoch milliseconds captured by startSession; it stays 0 until then, so an endSession call
     * before startSession measures from the epoch.
     */
    private long sessionStartMillis;

    /**
     * The sink is stored as given; a null sink makes the first tracking call throw a
     * NullPointerException.
     */
    public DefaultTradingEventTracker(EventSink sink) {
        this.sink = sink;
    }

    /**
     * Completes a join-social result map. Callers may already have put Status Reason or Default
     * Nickname Changed, and because the map is a LinkedHashMap those keys stay ahead of the three
     * added here. Status is the constant passed in, SUCCESS or FAIL from the callers shown, and
     * the avatar flag becomes YES or NO.
     */
    private void sendJoinSocialFormFinished(Map<String, Object> properties, PropertyValue status, boolean avatarChanged) {
        properties.put(PropertyKey.DID_USER_CHOOSE_TO_JOIN.label, PropertyValue.YES);
        properties.put(PropertyKey.STATUS.label, status);
        properties.put(PropertyKey.DEFAULT_AVATAR_CHANGED.label, avatarChanged ? PropertyValue.YES : PropertyValue.NO);
        sink.trackEvent(EventName.JOIN_SOCIAL_FORM_FINISHED.label, properties);
    }

    @Override
    public void trackDownloadAndOpen() {
        sink.trackSimpleEvent(EventName.DOWNLOAD_AND_OPEN.label);
    }

    @Override
    public void trackTradeForRealFormOpened(TrackingEvent source) {
        // The LinkedHashMap keeps insertion order, so the sink receives properties in the order
        // they are put.
        Map<String, Object> properties = new LinkedHashMap<>();
        // source must not be null, because its label is read directly.
        properties.put(PropertyKey.SOURCE.label, source.label);
        sink.trackEvent(EventName.TRADE_FOR_REAL_FORM_OPENED.label, properties);
    }

    @Override
    public void trackTradeForRealFormFinished(TrackingEvent source, boolean success) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SOURCE.label, source.label);
        properties.put(PropertyKey.STATUS.label, success ? PropertyValue.ACCOUNT_OPENED_SUCCESSFULLY.label : PropertyValue.FAILED_TO_CREATE_ACCOUNT.label);
        sink.trackEvent(EventName.TRADE_FOR_REAL_FORM_FINISHED.label, properties);
    }

    @Override
    public void trackJoinSocialFormResult(TrackingEvent reason, boolean nicknameChanged, boolean avatarChanged) {
        Map<String, Object> properties = new LinkedHashMap<>();
        if (reason != null) {
            properties.put(PropertyKey.STATUS_REASON.label, reason.label);
        }
        properties.put(PropertyKey.DEFAULT_NICKNAME_CHANGED.label, nicknameChanged ? PropertyValue.YES : PropertyValue.NO);
        sendJoinSocialFormFinished(properties, PropertyValue.FAIL, avatarChanged);
    }

    @Override
    public void trackSuitabilityTestNotCompleted(String lastScreenName) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SUITABILITY_LAST_SCREEN_NAME_EDITED.label, lastScreenName);
        sink.trackEvent(EventName.SUITABILIY_TEST_NOT_COMPLETED.label, properties);
    }

    @Override
    public void trackWatchClick(String masterId, double masterRank) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.MASTER_ID.label, masterId);
        properties.put(PropertyKey.MASTERS_RANK.label, masterRank);
        sink.trackEvent(EventName.WATCH_CLICK.label, properties);
    }

    @Override
    public void trackCopyDoneButtonClick(String masterId, double masterRank, String community, String copyType, double amount, boolean isSelectedInstruments) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.MASTER_ID.label, masterId);
        properties.put(PropertyKey.MASTERS_RANK.label, masterRank);
        properties.put(PropertyKey.COMMUNITY.label, community);
        properties.put(PropertyKey.COPY_TYPE.label, copyType);
        properties.put(PropertyKey.AMOUNT.label, amount);
        properties.put(PropertyKey.IS_SELECTED_INSTRUMENTS.label, isSelectedInstruments);
        sink.trackEvent(EventName.COPY_DONE_BUTTON_CLICK.label, properties);
    }

    @Override
    public void trackOpenProfileForView(String source, String masterId, String community, boolean isMyProfile) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.MASTER_ID.label, masterId);
        properties.put(PropertyKey.COMMUNITY.label, community);
        properties.put(PropertyKey.IS_MY_PROFILE.label, isMyProfile);
        // Source is put last although it is the first parameter, which fixes its position in the
        // ordered map.
        properties.put(PropertyKey.SOURCE.label, source);
        sink.trackEvent(EventName.OPEN_PROFILE_FOR_VIEW.label, properties);
    }

    @Override
    public void trackDepositFormOpened(boolean marginCallDialogShown) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SOURCE.label, PropertyValue.DEPOSIT_BUTTON_CLICKED.label);
        properties.put(PropertyKey.MARGIN_CALL.label, marginCallDialogShown ? PropertyValue.ON.label : PropertyValue.OFF.label);
        sink.trackEvent(EventName.DEPOSIT_FORM_OPENED.label, properties);
    }

    @Override
    public void trackCreateAccountFinished(boolean success, String accountType) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SOURCE.label, PropertyValue.LOGIN_SIGN_UP.label);
        properties.put(PropertyKey.STATUS.label, success ? PropertyValue.ACCOUNT_OPENED_SUCCESSFULLY.label : PropertyValue.FAILED_TO_CREATE_ACCOUNT.label);
        // Only the first letter is checked, and the check is case-sensitive: "Demo" gives Demo,
        // while "demo" or "Real" give Real. A null accountType throws a NullPointerException.
        properties.put(PropertyKey.ACCOUNT_TYPE.label, accountType.startsWith("D") ? PropertyValue.DEMO.label : PropertyValue.REAL.label);
        sink.trackEvent(EventName.CREATE_ACCOUNT_FINISHED.label, properties);
    }

    @Override
    public void trackJoinSocialNicknameSuccess(boolean nicknameChanged, boolean avatarChanged) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.DEFAULT_NICKNAME_CHANGED.label, nicknameChanged ? PropertyValue.YES : PropertyValue.NO);
        sendJoinSocialFormFinished(properties, PropertyValue.SUCCESS, avatarChanged);
    }

    @Override
    public void trackDepositFormOpenedFromMarginCall() {
        // Uses the sink's single-property path, so Source is the only property attached besides
        // the sink's own super properties.
        sink.trackEventWithProperty(EventName.DEPOSIT_FORM_OPENED.label, PropertyKey.SOURCE.label, PropertyValue.MARGIN_CALL.label);
    }

    @Override
    public void trackLeaveCommunityFailed(TrackingEvent reason) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.DID_USER_CHOOSE_TO_LEAVE.label, PropertyValue.YES);
        properties.put(PropertyKey.STATUS.label, PropertyValue.FAIL);
        if (reason != null) {
            properties.put(PropertyKey.STATUS_REASON.label, reason.label);
        }
        sink.trackEvent(EventName.LEAVE_COMMUNITY.label, properties);
    }

    @Override
    public void trackJoinSocialFormOpened(TrackingEvent source, boolean rejoin) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SOURCE.label, source.label);
        properties.put(PropertyKey.REJOIN.label, rejoin ? PropertyValue.YES : PropertyValue.NO);
        sink.trackEvent(EventName.JOIN_SOCIAL_FORM_OPENED.label, properties);
    }

    @Override
    public void trackToggleAppMode(String newMode) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SWITCH_TO.label, newMode);
        sink.trackEvent(EventName.TOGGLE_APP_MODE.label, properties);
    }

    @Override
    public void trackRegistrationAbandonment(boolean success) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SOURCE.label, PropertyValue.LOGIN_SIGN_UP.label);
        properties.put(PropertyKey.STATUS.label, success ? PropertyValue.SUCCESS.label : PropertyValue.FAIL.label);
        sink.trackEvent(EventName.REGISTRATION_ABANDONMENT_AFTER_MINIMUM_FIELDS.label, properties);
    }

    @Override
    public void trackCreateAccountFormOpenedBroker() {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SOURCE.label, PropertyValue.LOGIN_SIGN_UP.label);
        properties.put(PropertyKey.REGISTRATION_FORM_TYPE.label, PropertyValue.BROKER_IN_APP.label);
        sink.trackEvent(EventName.CREATE_ACCOUNT_FORM_OPENED.label, properties);
    }

    @Override
    public void trackJoinSocialFormFailed(TrackingEvent reason, boolean avatarChanged) {
        Map<String, Object> properties = new LinkedHashMap<>();
        if (reason != null) {
            properties.put(PropertyKey.STATUS_REASON.label, reason.label);
        }
        sendJoinSocialFormFinished(properties, PropertyValue.FAIL, avatarChanged);
    }

    @Override
    public void trackNewOrderSubmission(String orderType) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.TYPE.label, orderType);
        sink.trackEvent(EventName.NEW_ORDER_SUBMISSION.label, properties);
    }

    @Override
    public void trackJoinSocialFormFinishedSuccess(boolean avatarChanged) {
        // A fresh empty map is enough, because the helper fills in every property of this outcome.
        sendJoinSocialFormFinished(new LinkedHashMap<>(), PropertyValue.SUCCESS, avatarChanged);
    }

    @Override
    public void trackCreateAccountFormOpenedVendor() {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.SOURCE.label, PropertyValue.LOGIN_SIGN_UP.label);
        properties.put(PropertyKey.REGISTRATION_FORM_TYPE.label, PropertyValue.ZENREDOR_IN_APP.label);
        sink.trackEvent(EventName.CREATE_ACCOUNT_FORM_OPENED.label, properties);
    }

    @Override
    public void trackPendingOrderSubmission(String orderType) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.TYPE.label, orderType);
        sink.trackEvent(EventName.PENDING_ORDER_SUBMISSION.label, properties);
    }

    @Override
    public void trackJoinSocialDeclined() {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.DID_USER_CHOOSE_TO_JOIN.label, PropertyValue.NO);
        sink.trackEvent(EventName.JOIN_SOCIAL_FORM_FINISHED.label, properties);
    }

    @Override
    public void trackEditProfileFormOpened() {
        sink.trackSimpleEvent(EventName.EDIT_PROFILE_FORM_OPENED.label);
    }

    @Override
    public void trackLeaveCommunityDeclined() {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.DID_USER_CHOOSE_TO_LEAVE.label, PropertyValue.NO);
        sink.trackEvent(EventName.LEAVE_COMMUNITY.label, properties);
    }

    @Override
    public void trackLeaveCommunitySuccess() {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put(PropertyKey.DID_USER_CHOOSE_TO_LEAVE.label, PropertyValue.YES);
        properties.put(PropertyKey.STATUS.label, PropertyValue.SUCCESS);
        sink.trackEvent(EventName.LEAVE_COMMUNITY.label, properties);
    }

    @Override
    public void startSession() {
        sessionStartMillis = System.currentTimeMillis();
        sink.identify(EventName.SESSION_ENDED.label);
    }

    @Override
    public void endSession() {
        Map<String, Object> properties = new LinkedHashMap<>();
        // Elapsed minutes as a double; for example, 90,500 ms gives 90500 / 60000 = 1.508333...
        double minutes = ((double) System.currentTimeMillis() - sessionStartMillis) / (1000.0 * 60);
        // BigDecimal with HALF_UP to two decimals turns 1.508333 into 1.51, and 2.125, which is
        // exact in binary, into 2.13.
        double roundedMinutes = new BigDecimal(minutes).setScale(2, RoundingMode.HALF_UP).doubleValue();
        properties.put(PropertyKey.SESSION_DURATION.label, roundedMinutes);
        sink.trackEvent(EventName.SESSION_ENDED.label, properties);
    }

    @Override
    public void trackSuitabilityTestCompleted() {
        sink.trackSimpleEvent(EventName.SUITABILIY_TEST_COMPLETED.label);
    }

    @Override
    public void trackCopyButtonClick() {
        // Sends an empty map rather than calling trackSimpleEvent; with the Mixpanel sink both
        // paths attach the same super properties and flush.
        Map<String, Object> properties = new LinkedHashMap<>();
        sink.trackEvent(EventName.COPY_BUTTON_CLICK.label, properties);
    }

    /**
     * Has no body, so calling it sends nothing.
     */
    @Override
    public void doNothing() {

    }

    @Override
    public void trackOrderFormOpened() {
        Map<String, Object> properties = new LinkedHashMap<>();
        sink.trackEvent(EventName.ORDER_FORM_OPENED.label, properties);
    }

    @Override
    public void trackUpdatePositionButtonClick() {
        Map<String, Object> properties = new LinkedHashMap<>();
        sink.trackEvent(EventName.UPDATE_POSITION_BUTTON_CLICK.label, properties);
    }

    @Override
    public void trackUpdatePendingOrderButtonClick() {
        Map<String, Object> properties = new LinkedHashMap<>();
        sink.trackEvent(EventName.UPDATE_PENDING_ORDER_BUTTON_CLICK.label, properties);
    }

    @Override
    public void trackQqChatClick() {
        Map<String, Object> properties = new LinkedHashMap<>();
        sink.trackEvent(EventName.QQ_CHAT_CLICK.label, properties);
    }

    @Override
    public void trackSessionEndedWithoutLogin() {
        Map<String, Object> properties = new LinkedHashMap<>();
        sink.trackEvent(EventName.SESSION_ENDED_WITHOUT_LOGIN.label, properties);
    }
}
