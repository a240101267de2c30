/*
 * Checks that turning the device to landscape on the home screen opens HomeHorizontalActivity
 * showing a visible chart. The test logs in and dismisses the tutorial if it is shown. It then
 * drives the rotation in two steps: it switches Robolectric's resource qualifiers, then calls the
 * activity's private orientation listener through reflection. Finally it waits for the activity
 * the rotation starts and checks its instrument and its chart view.
 */
package com.zenredor.sirix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.OrientationEventListener;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.AccountActivity;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.chart.ChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LandscapeChartTest {

	/** Turns the device: its orientation sensor reports the angle, and the configuration follows. */
	private static void turn(Activity home, int degrees, String qualifiers) throws Exception {
		// The qualifiers are set first, so the configuration already matches the angle the
		// listener is about to receive.
		RuntimeEnvironment.setQualifiers(qualifiers);
		// The listener is a private field of AccountActivity, so it is read from the home instance
		// by reflection; renaming the field makes this throw NoSuchFieldException.
		Field listener = AccountActivity.class.getDeclaredField("mRotationListener");
		listener.setAccessible(true);
		((OrientationEventListener) listener.get(home)).onOrientationChanged(degrees);
	}

	@Test
	public void turningToLandscapeShowsTheFullScreenChart() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10001", "demo123");
		View skip = home.findViewById(R.id.tutorial_skip);
		if (skip != null) {
			skip.performClick();
		}
		// Lets the skip click settle before the rotation is sent.
		StartSupport.idle(500);
		turn(home, 90, "+land");
		// Waits up to 5000 ms for the activity the 90-degree turn starts.
		Activity landscape = StartSupport.next(home, 5000);
		assertTrue(landscape instanceof HomeHorizontalActivity);
		assertFalse(landscape.isFinishing());
		assertEquals("XAUUSD", ((HomeHorizontalActivity) landscape).getCurrentInstrument().getName());
		assertTrue(landscape.findViewById(R.id.chart) instanceof ChartView);
		assertTrue(landscape.findViewById(R.id.chart).isShown());
	}
}
