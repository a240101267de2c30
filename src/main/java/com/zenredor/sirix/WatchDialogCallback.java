/*
 * Dialog callback that, on the negative click, records a watch-click analytics event and sends an
 * updateFollower request with itself as the request callback. Only a successful request reaches
 * the optional listener, which receives the nickname.
 */
package com.zenredor.sirix;

import android.view.View;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.callbacks.MessageListener;
import com.zenredor.sirix.utils.AlertDialogCallback;
import com.zenredor.sirix.v2.session.callback.RequestCallback;
import com.zenredor.sirix.v2.session.callback.SocialTradingRequests;

/**
 * The labels are swapped: the negative button (labelled yes) starts watching the trader, whose
 * nickname goes to the listener once the server has accepted it.
 */
class WatchDialogCallback implements AlertDialogCallback, RequestCallback {
	final AccountActivity activity;
	final String nickname;
	final MessageListener callback;
	final double gain;

	WatchDialogCallback(AccountActivity activity, String nickname, MessageListener callback, double gain) {
		this.activity = activity;
		this.nickname = nickname;
		this.callback = callback;
		this.gain = gain;
	}

	@Override
	public void onPositiveClick(View button) {
	}

	@Override
	public void onNegativeClick(View button) {
		// Tracked before the request is sent, so the click counts even when the request later
		// fails.
		Analytics.getEvents().trackWatchClick(nickname, gain);
		// Passing this makes the same object receive the request result in the methods below.
		SocialTradingRequests.getInstance().updateFollower(this, nickname);
	}

	@Override
	public void onDialogDismissed() {
	}

	@Override
	public void onRequestSuccessful() {
		if (callback != null) {
			callback.onMessage(nickname);
		}
	}

	/**
	 * A failed request is not reported anywhere.
	 */
	@Override
	public void onRequestFailed() {
	}
}
