/*
 * Logs in to an empty account and waits for the home screen's zero-balance panel. It then taps the
 * panel and checks that the panel goes away, that the refusal is stored and that an alarm is set
 * about a day ahead. Finally it checks that resuming the screen does not bring the panel back.
 * close() destroys the opened screens between tests.
 */
package com.zenredor.sirix.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.home.HomeActivity;
import com.zenredor.sirix.utils.ZeroBalancePopupScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ZeroBalanceTest {

	@After
	public void close() {
		StartSupport.closeAll();
	}

	/** The zero-balance prompt among the home screen's top panels, or null. */
	private static View prompt(Activity home) {
		ViewGroup panels = (ViewGroup) home.findViewById(R.id.top_panels_container);
		for (int i = 0; i < panels.getChildCount(); i++) {
			View icon = panels.getChildAt(i).findViewById(R.id.icon);
			// A visible panel that contains an icon counts as the prompt; hidden panels are
			// skipped, so a dismissed prompt reads as null.
			if (icon != null && panels.getChildAt(i).getVisibility() == View.VISIBLE) {
				return icon;
			}
		}
		return null;
	}

	@Test
	public void anEmptyAccountIsPromptedOnTheHomeScreenUntilThePromptIsDismissed() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10712", "zero123");
		assertTrue(home instanceof HomeActivity);
		long end = System.currentTimeMillis() + 10000;
		// Polls every 100 ms for up to 10 s.
		while (prompt(home) == null && System.currentTimeMillis() < end) {
			StartSupport.idle(100);
		}
		View icon = prompt(home);
		assertNotNull(icon);

		icon.performClick();
		// A full second lets the dismissal and its alarm scheduling run before the checks.
		StartSupport.idle(1000);
		assertEquals(null, prompt(home));
		assertTrue(ZeroBalancePopupScheduler.isZeroBalancePopupDenied(home));
		AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
		// The earliest pending alarm's trigger time minus now must lie between 23 and 24 hours,
		// that is, at most 86,400,000 ms minus the time spent since the alarm was set.
		long in = Shadows.shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
		assertTrue(in > 23 * 3600000L && in <= 24 * 3600000L);
		// coming back to the home screen does not prompt again while the alarm is pending
		StartSupport.resume(home);
		StartSupport.idle(500);
		assertEquals(null, prompt(home));
	}
}
