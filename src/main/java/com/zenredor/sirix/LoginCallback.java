/*
 * Login listener for the home activity. When login is ready it hides the progress bar and asks for
 * the current user's data, and when it completes it opens the account-creation result screen.
 */
package com.zenredor.sirix;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;

/**
 * Ends the auto-login on the home screen: the progress bar goes away once the login is ready, and
 * a login into a newly created account shows the registration result screen.
 */
class LoginCallback implements com.zenredor.sirix.login.LoginCallback {
	final MainActivity activity;

	LoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginReady() {
		View progressBar = activity.getProgressBarView();
		// The progress view may be absent, so a null view is skipped.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// The user's social profile decides whether the trade/social switch shows.
		SocialApiFacade.getInstance().getCurrentUserData(new ModeSwitchCallback(new HomeController(activity)));
	}

	@Override
	public void onLoginComplete(boolean isDemoAccount, String userId) {
		// A demo login maps to the demo success event id, and any other login to the real-account
		// one.
		activity.startResultCreateAccountActivity(isDemoAccount
				? R.id.ev_create_demo_account_success : R.id.ev_create_real_account_success);
	}
}
