/*
 * Drives the logged-in home screen against the test server to check the chart end to end. It waits
 * for one-minute bars, moves the EURUSD bid until the last bar closes at it, and round-trips the
 * chart's saved state through a Parcel. It then switches to five minutes and waits for bars spaced
 * that far apart.
 */
package com.zenredor.sirix.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.widgets.carousel.CarouselView;

import org.achartengine.model.OhlcSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	/** The shown chart fragment of the screen, searched through the nested fragments. */
	private static ChartFragment chart(FragmentManager fm) {
		for (Fragment f : fm.getFragments()) {
			if (f instanceof ChartFragment && f.isVisible()) {
				return (ChartFragment) f;
			}
			// A fragment list can hold null entries, so only non-null, added fragments are
			// searched; the first visible chart in depth-first order wins.
			ChartFragment inner = f != null && f.isAdded() ? chart(f.getChildFragmentManager()) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** Waits until the chart holds bars a period apart, and returns them. */
	private static OhlcSeries awaitBars(Activity a, long period) {
		// Polls every 100 ms for up to ten seconds, then fails with the period in the message.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			StartSupport.idle(100);
			OhlcSeries bars = chart(((FragmentActivity) a).getSupportFragmentManager()).mAdapter.getSeries();
			int n = bars.getItemCount();
			// At least three bars are needed, and the newest bar is skipped; for example, with
			// period 60000, bars at n-3 and n-2 stamped 0 and 60000 pass.
			if (n > 2 && bars.getTime(n - 2) - bars.getTime(n - 3) == period) {
				return bars;
			}
		}
		throw new AssertionError("no bars of " + period);
	}

	/**
	 * Returns the first view in depth-first order whose whole text equals the string, or null when
	 * none does.
	 */
	private static View text(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = text(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void chartShowsBarsOfThePeriodFollowsRatesAndReloadsOnPeriodChange() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10001", "demo123");
		((CarouselView) home.findViewById(R.id.eco_gallery)).setSelection(0);
		View periods = home.findViewById(R.id.periodicity_fragment);
		OhlcSeries bars = awaitBars(home, 60000);
		assertEquals("EURUSD", ((TextView) home.findViewById(R.id.single_rate_informer).findViewById(R.id.name)).getText().toString());
		StartSupport.server().setBid("EURUSD", 1.0987);
		long end = System.currentTimeMillis() + 10000;
		// The close is compared exactly, so the loop runs until the last bar holds precisely the
		// bid just set, or ten seconds pass.
		while (bars.getClose(bars.getItemCount() - 1) != 1.0987 && System.currentTimeMillis() < end) {
			StartSupport.idle(100);
		}
		assertEquals(1.0987, bars.getClose(bars.getItemCount() - 1), 0);
		// The saved chart comes back from its parcel with each bar's time.
		Bundle state = new Bundle();
		chart(((FragmentActivity) home).getSupportFragmentManager()).onSaveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		// Rewinding to the start is required before reading back what was just written.
		parcel.setDataPosition(0);
		// The adapter's class loader lets the bundle unmarshal the parcelable stored under
		// "adapter".
		Bundle restored = parcel.readBundle(ChartAdapter.class.getClassLoader());
		OhlcSeries again = restored.<ChartAdapter>getParcelable("adapter").getSeries();
		assertEquals(bars.getTime(1), again.getTime(1));
		// Clicking the current period's label and then the "5m" entry changes the period; the
		// label must then read "5 minutes".
		text(periods, "1 minute").performClick();
		text(periods, "5m").performClick();
		bars = awaitBars(home, 5 * 60000);
		assertTrue(text(periods, "5 minutes").isShown());
	}
}
