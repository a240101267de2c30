/*
 * Launcher activity with no UI. It stores any data URI as the pending deep link, forwards to
 * LoginActivity and finishes itself.
 */
package com.zenredor.sirix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenredor.sirix.deeplink.DeepLinkHandler;
import com.zenredor.sirix.login.LoginActivity;

/**
 * Launcher. Hands the link it was opened with (a tapped push notification or a deep link) to the
 * deep-link handler and goes on to the login screen, telling it when a notification opened the
 * app.
 */
public class StartActivity extends Activity {

	private static final String PARAM_INTENT_BY_NOTIFICATION = "intentByNotification";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Intent login = new Intent(this, LoginActivity.class);
		// Without data the login screen gets no notification extra at all. With data the extra is
		// true only when the intent has no action, so an ACTION_VIEW link gives false.
		if (intent.getData() != null) {
			DeepLinkHandler.getInstance().setPendingUrl(intent.getDataString());
			// The notification's intent names this activity and carries no action.
			login.putExtra(PARAM_INTENT_BY_NOTIFICATION, intent.getAction() == null);
		}
		startActivity(login);
		// Finished at once, so the launcher is not left in the back stack.
		finish();
	}
}
