/*
 * Makes MainActivity's logo view visible, then starts the logo tutorial with a new
 * SessionAccountProvider. Because it touches a view, it must run on the UI thread.
 */
package com.zenredor.sirix;

import android.view.View;

import com.zenredor.sirix.tutorial.SessionAccountProvider;
import com.zenredor.sirix.tutorial.TutorialManager;

class ShowLogoRunnable implements Runnable {
	final MainActivity activity;

	ShowLogoRunnable(MainActivity owner) {
		this.activity = owner;
	}

	@Override
	public void run() {
		activity.mLogo.setVisibility(View.VISIBLE);
		TutorialManager.showLogoTutorial(activity, new SessionAccountProvider());
	}
}
