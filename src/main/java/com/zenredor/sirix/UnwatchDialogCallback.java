/*
 * Dialog callback for stopping a watch. Only the negative click acts, calling removeFollower for
 * the nickname. The positive click and dismissal do nothing.
 */
package com.zenredor.sirix;

import android.view.View;

import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.social.lists.TradersListListener;
import com.zenredor.sirix.utils.AlertDialogCallback;

/**
 * The labels are swapped: the negative button (labelled yes) stops watching the trader and asks the
 * list, if any, to refresh.
 */
class UnwatchDialogCallback implements AlertDialogCallback {
	final AccountActivity activity;
	final TradersListListener callback;
	final String nickname;

	UnwatchDialogCallback(AccountActivity activity, TradersListListener callback, String nickname) {
		this.activity = activity;
		this.callback = callback;
		this.nickname = nickname;
	}

	@Override
	public void onPositiveClick(View button) {
	}

	@Override
	public void onNegativeClick(View button) {
		ContentFacade.getUsersContentFacade().removeFollower(activity, nickname);
		// The refresh follows the removeFollower call directly, and with a null listener nothing
		// is refreshed.
		if (callback != null) {
			callback.onRefreshRequested();
		}
	}

	@Override
	public void onDialogDismissed() {
	}
}
