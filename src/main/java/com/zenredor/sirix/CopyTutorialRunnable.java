/*
 * Deferred task that asks TutorialManager for the balance tutorial on the account activity.
 */
package com.zenredor.sirix;

import com.zenredor.sirix.tutorial.TutorialManager;

/**
 * After a copy, points the user at the balance strip where the copied traders show, if that
 * tutorial is still pending.
 */
class CopyTutorialRunnable implements Runnable {
	final AccountActivity activity;

	CopyTutorialRunnable(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped once the activity is finishing, so nothing is shown on a closing screen.
		if (!activity.isFinishing()) {
			TutorialManager.tryShowBalanceTutorial(activity);
		}
	}
}
