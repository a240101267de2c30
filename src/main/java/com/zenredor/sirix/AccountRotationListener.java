/*
 * Rotation listener that records the current orientation on the account activity. On a turn to
 * landscape it also starts the landscape home activity, but only while mOrientationLocked is
 * false.
 */
package com.zenredor.sirix;

import com.zenredor.sirix.utils.ScreenRotationListener;

/**
 * Follows the device orientation on the account screens; turning to landscape opens the landscape
 * chart unless a tutorial has locked the orientation.
 */
class AccountRotationListener extends ScreenRotationListener {
	final AccountActivity activity;

	/**
	 * The base listener gets context and rate, while the flags are written on owner.
	 */
	AccountRotationListener(AccountActivity owner, AccountActivity context, int rate) {
		super(context, rate);
		this.activity = owner;
	}

	@Override
	protected void onChangedToLandscape() {
		activity.mIsLandscape = true;
		if (!activity.mOrientationLocked) {
			activity.startHomeHorizontalActivity();
		}
	}

	@Override
	protected void onChangedToPortrait() {
		activity.mIsLandscape = false;
	}
}
