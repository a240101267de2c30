/*
 * Robolectric tests of the tutorial overlays after a demo login. One test steps through the
 * welcome and five screen tutorials with the next button. The other skips them all and then resets
 * them from the menu. logIn clears the static current tutorial, starts the server and logs in
 * before each test. overlays counts views with id tutorial_container in the activity's window, so
 * 1 means a tutorial is shown and 0 means none.
 */
package com.zenredor.sirix.tutorial;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/**
	 * The home activity from logIn, shared by the tests and the helpers.
	 */
	private Activity main;

	@Before
	public void logIn() throws Exception {
		// The running tutorial is a static that outlives one test's application.
		TutorialManager.clearCurrentTutorial();
		StartSupport.server();
		main = StartSupport.login("10001", "demo123");
		// Gives the first tutorial 1.5 seconds to appear before a test starts.
		StartSupport.idle(1500);
	}

	/** Ends the app (its screens, its network work), so nothing of this test reaches the next. */
	@After
	public void close() {
		StartSupport.end();
	}

	@Test
	public void welcomeShowsOnceThenTheScreenTutorialsOneByOne() {
		// The welcome text names the demo account number used in logIn.
		assertEquals(1, overlays());
		assertEquals("You now have a demo account. Your account number is 10001", text(R.id.tutorial_text));
		// The expected order after the welcome. Each next click must replace the overlay, never
		// add a second one.
		Class<?>[] following = {RealTradeTutorial.class, RatesCarouselTutorial.class, FullScreenChartTutorial.class, AccountBalanceTutorial.class,
				SwitchModeTutorial.class};
		for (Class<?> tutorial : following) {
			main.findViewById(R.id.tutorial_next).performClick();
			// Each step waits 2.5 seconds for the next tutorial to show.
			StartSupport.idle(2500);
			assertEquals(1, overlays());
			assertEquals(tutorial, TutorialManager.currentTutorial.getClass());
		}
		// After the last of the five, one more next click removes every overlay.
		main.findViewById(R.id.tutorial_next).performClick();
		StartSupport.idle(2500);
		assertEquals(0, overlays());
		// Back on the home screen, none shows again.
		StartSupport.resume(main);
		StartSupport.idle(1500);
		// Still 0 after the resume, so finished tutorials do not show again.
		assertEquals(0, overlays());
	}

	@Test
	public void skipEndsEveryTutorialUntilTheMenuResetsThem() {
		main.findViewById(R.id.tutorial_skip).performClick();
		StartSupport.idle(2500);
		assertEquals(0, overlays());
		// A single skip marks RealTradeTutorial as SKIPPED in the store, keyed by its canonical
		// class name.
		assertEquals(TutorialStatus.SKIPPED, TutorialStatusStore.getStatus(RealTradeTutorial.class.getCanonicalName()));

		StartSupport.menu(main, R.id.ev_reset_tutorials);
		StartSupport.idle(1500);
		// After the reset, the overlay returns only once the activity is resumed, and it starts
		// again with the welcome header.
		StartSupport.resume(main);
		StartSupport.idle(1500);
		assertEquals(1, overlays());
		assertEquals("Welcome aboard", text(R.id.tutorial_header));
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private int overlays() {
		return overlays(main.getWindow().getDecorView());
	}

	private static int overlays(View view) {
		// Counts the view itself plus every matching descendant, so nested containers would each
		// add one.
		int n = view.getId() == R.id.tutorial_container ? 1 : 0;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				n += overlays(((ViewGroup) view).getChildAt(i));
			}
		}
		return n;
	}
}
