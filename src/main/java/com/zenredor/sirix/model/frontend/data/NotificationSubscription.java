/*
 * Mutable holder for a push-notification subscription: a device token, a previous device token and
 * a session id, each set and read through plain accessors with no checks.
 */
package com.zenredor.sirix.model.frontend.data;

public class NotificationSubscription {

	private String mDeviceToken;
	/**
	 * Token held before the current one; stays null unless set.
	 */
	private String mOldDeviceToken;
	private String mSessionId;

	public String getDeviceToken() {
		return mDeviceToken;
	}

	public String getOldDeviceToken() {
		return mOldDeviceToken;
	}

	public String getSessionId() {
		return mSessionId;
	}

	public void setDeviceToken(String pDeviceToken) {
		mDeviceToken = pDeviceToken;
	}

	public void setOldDeviceToken(String pOldDeviceToken) {
		mOldDeviceToken = pOldDeviceToken;
	}

	public void setSessionId(String pSessionId) {
		mSessionId = pSessionId;
	}

}
