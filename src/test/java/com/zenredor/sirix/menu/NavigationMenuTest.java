/*
 * Walks the home screen's navigation drawer through StartSupport.menu. Each of four entries must
 * open its own activity. The home entry must start nothing and keep the HomeFragment tagged
 * "home". Log out must lead to LoginActivity. The items and screens arrays are paired by index, so
 * they must keep the same order and length.
 */
package com.zenredor.sirix.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.about.AboutActivity;
import com.zenredor.sirix.feedback.FeedbackActivity;
import com.zenredor.sirix.home.HomeFragment;
import com.zenredor.sirix.login.LoginActivity;
import com.zenredor.sirix.settings.LanguagesActivity;
import com.zenredor.sirix.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {

	@Test
	public void drawerOpensEachOfItsScreens() throws Exception {
		StartSupport.server();
		Activity main = StartSupport.login("10001", "demo123");
		int[] items = {R.id.ev_about, R.id.ev_feedback, R.id.ev_languages, R.id.ev_settings};
		Class<?>[] screens = {AboutActivity.class, FeedbackActivity.class, LanguagesActivity.class, SettingsActivity.class};
		for (int i = 0; i < items.length; i++) {
			StartSupport.menu(main, items[i]);
			// Each entry is clicked on main and the next activity started from it is compared with
			// the paired class, within 5000 ms.
			assertEquals(screens[i], StartSupport.next(main, 5000).getClass());
		}
		// Home stays on this screen.
		StartSupport.menu(main, R.id.ev_home);
		StartSupport.idle(500);
		// Null here means the home entry launched nothing within the 500 ms idle.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
		// Log out ends the session and goes back to the login screen.
		StartSupport.menu(main, R.id.ev_logout);
		assertEquals(LoginActivity.class, StartSupport.next(main, 10000).getClass());
	}
}
