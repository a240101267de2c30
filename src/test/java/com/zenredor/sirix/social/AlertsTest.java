/*
 * Logs a regulated member in on Live three times and checks which alert popups show. The server
 * keeps an accepted alert accepted, so each new login shows one alert fewer. login closes every
 * screen before logging in again, so each round loads the profile anew.
 */
package com.zenredor.sirix.social;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A regulated member's copy-suspended and diversity-exceeded alerts, accepted on the server. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

	/**
	 * Texts SocialSupport.shows looks for on screen, one per alert.
	 */
	private static final String SUSPENDED = "Increasing risk", DIVERSITY = "Diversity alert";

	@After
	public void tearDown() {
		StartSupport.closeAll();
	}

	/** Logs in again (the profile is loaded once the login is ready) and waits until the mode switch shows it was. */
	private static Activity login() throws Exception {
		// Closing first makes this a fresh login, not a reuse of the screen already open.
		StartSupport.closeAll();
		Activity home = SocialSupport.loginLive("20061", "alert123");
		SocialSupport.modeSwitch(home);
		// The fixed idle matters most in the last round, which asserts that nothing shows and so
		// has nothing to wait for.
		StartSupport.idle(1000);
		return home;
	}

	/** Taps the shown popup's action button (its first action, Accept). */
	private static void accept(Activity home) {
		home.findViewById(R.id.popup_message_action_button).performClick();
		StartSupport.idle(1000);
	}

	@Test
	public void alertsShowUntilAccepted() throws Exception {
		StartSupport.server();
		// Alerted61 (seeded) has both alerts: the suspension shows first; accepting it clears the popups on screen
		Activity home = login();
		StartSupport.await(() -> SocialSupport.shows(home, SUSPENDED), 5000);
		accept(home);
		// After accepting the suspension, the diversity alert does not show in the same session
		// either.
		assertFalse(SocialSupport.shows(home, DIVERSITY));

		// the server keeps the suspension accepted: the next profile load shows only the diversity alert
		Activity second = login();
		StartSupport.await(() -> SocialSupport.shows(second, DIVERSITY), 5000);
		assertFalse(SocialSupport.shows(second, SUSPENDED));
		accept(second);

		Activity third = login();
		// Once both are accepted, neither alert shows. The null check also covers a layout with no
		// action button at all.
		assertFalse(SocialSupport.shows(third, SUSPENDED) || SocialSupport.shows(third, DIVERSITY));
		assertFalse(third.findViewById(R.id.popup_message_action_button) != null && third.findViewById(R.id.popup_message_action_button).isShown());
	}
}
