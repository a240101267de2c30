/*
 * Dialog callback that removes the follower for the nickname on the negative click. It does
 * nothing on the positive click or on dismissal, and no list is refreshed.
 */
package com.zenredor.sirix;

import android.view.View;

import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.utils.AlertDialogCallback;

/**
 * The labels are swapped: the negative button (labelled yes) stops watching the trader.
 */
class UnwatchTraderDialogCallback implements AlertDialogCallback {
	final AccountActivity activity;
	final String nickname;

	UnwatchTraderDialogCallback(AccountActivity activity, String nickname, String amount) {
		this.activity = activity;
		this.nickname = nickname;
	}

	@Override
	public void onPositiveClick(View button) {
	}

	@Override
	public void onNegativeClick(View button) {
		ContentFacade.getUsersContentFacade().removeFollower(activity, nickname);
	}

	@Override
	public void onDialogDismissed() {
	}
}
