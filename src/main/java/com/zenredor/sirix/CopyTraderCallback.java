/*
 * Request callback for a copy of one trader. Success hands the nickname to the optional listener,
 * and failure reports a FAILED copy result for that nickname to the activity.
 */
package com.zenredor.sirix;

import com.zenredor.sirix.callbacks.MessageListener;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.content.events.BaseFollowerEvent;
import com.zenredor.sirix.v2.session.callback.RequestCallback;

import java.math.BigDecimal;

/**
 * Result of a copy request; once the server has accepted it, the trader's nickname goes to the
 * listener, and a refusal shows the failed-copy popup.
 */
class CopyTraderCallback implements RequestCallback {
	final AccountActivity activity;
	final String nickname;
	final MessageListener callback;

	CopyTraderCallback(AccountActivity activity, String nickname, MessageListener callback, CopyType copyType, BigDecimal amount) {
		this.activity = activity;
		this.nickname = nickname;
		this.callback = callback;
	}

	@Override
	public void onRequestSuccessful() {
		// With a null listener a success has no visible effect.
		if (callback != null) {
			callback.onMessage(nickname);
		}
	}

	@Override
	public void onRequestFailed() {
		// The listener is never called on failure; only the activity learns of it.
		activity.onCopyFollower(nickname, BaseFollowerEvent.CopyActionResult.FAILED);
	}
}
