/*
 * Runnable that shows the next social tutorial on the home activity through TutorialManager,
 * without checking whether the activity is finishing.
 */
package com.zenredor.sirix;

import com.zenredor.sirix.tutorial.TutorialManager;

/**
 * Shows the next pending social tutorial on the home screen.
 */
class StartSocialTutorialRunnable implements Runnable {
	final MainActivity activity;

	StartSocialTutorialRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TutorialManager.showNextSocialTutorial(activity);
	}
}
