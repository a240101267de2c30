/*
 * Logs into a demo account and moves bids on the stub server from wherever the rates provider has
 * them. The test waits until the carousel, the favourites and the single-rate informer show each
 * new bid. A rise must colour the bid chart_up_dark and a fall chart_down_dark, and the GBPUSD ask
 * must stay 0.00016 over the bid.
 */
package com.zenredor.sirix.rates;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.utils.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRatesTest {

	/** The item of a list or carousel that names the instrument, or null. */
	private static View item(ViewGroup list, String name) {
		// Returns the direct child that holds the name anywhere beneath it.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (names(list.getChildAt(i), name)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Runs the same depth-first exact-text search as withText, but answers yes or no.
	 */
	private static boolean names(View v, String name) {
		if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (names(((ViewGroup) v).getChildAt(i), name)) {
				return true;
			}
		}
		return false;
	}

	/** Waits until the item of that instrument shows the bid, and returns its bid view. */
	private static TextView awaitBid(Activity a, int listId, String name, String bid) {
		long end = System.currentTimeMillis() + 10000;
		TextView view = null;
		while (System.currentTimeMillis() < end) {
			StartSupport.idle(100);
			// The item and its bid view are looked up again on every pass.
			View item = item((ViewGroup) a.findViewById(listId), name);
			view = item == null ? null : (TextView) item.findViewById(R.id.bid);
			if (view != null && bid.equals(view.getText().toString())) {
				return view;
			}
		}
		throw new AssertionError(name + " bid " + (view == null ? null : view.getText()) + ", not " + bid);
	}

	private static int color(int id) {
		// Resolves the colour resource to the ARGB int that getCurrentTextColor returns.
		return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
	}

	/** Moves the instrument's bid on the server by delta from where it is; returns the bid as the screens write it. */
	private static String move(StubServer server, String name, double delta, int digits) {
		// Waits up to 100 x 100 ms for the provider to hold a rate for the name; if it still has
		// none, the next line throws.
		for (int i = 0; i < 100 && ServiceLocator.getRatesProvider().getRate(name) == null; i++) {
			StartSupport.idle(100);
		}
		// The delta is added to the current bid, so moves add up; for example, GBPUSD 1.27000 +
		// 0.01 gives "1.28000".
		double bid = ServiceLocator.getRatesProvider().getRate(name).getBid().doubleValue() + delta;
		server.setBid(name, bid);
		return String.format(Locale.US, "%." + digits + "f", bid);
	}

	@Test
	public void carouselFavouritesAndInformerShowEachRateMoveUpOrDown() throws Exception {
		StubServer server = StartSupport.server();
		Activity home = StartSupport.login("10001", "demo123");
		String up = move(server, "GBPUSD", 0.01, 5);
		assertEquals(color(R.color.chart_up_dark), awaitBid(home, R.id.eco_gallery, "GBPUSD", up).getCurrentTextColor());
		assertEquals(color(R.color.chart_up_dark), awaitBid(home, R.id.favorites_item, "GBPUSD", up).getCurrentTextColor());
		// Lowering the bid by 0.005 from the raised value is a fall, so the colour changes to
		// down.
		String down = move(server, "GBPUSD", -0.005, 5);
		TextView bid = awaitBid(home, R.id.eco_gallery, "GBPUSD", down);
		assertEquals(color(R.color.chart_down_dark), bid.getCurrentTextColor());
		// The ask is read from the bid's sibling and must be the new bid plus 0.00016, formatted
		// with five decimals.
		String ask = String.format(Locale.US, "%.5f", Double.parseDouble(down) + 0.00016);
		assertEquals(ask, ((TextView) ((View) bid.getParent()).findViewById(R.id.ask)).getText().toString());
		// XAUUSD is written with two decimals and is watched in the single-rate informer.
		bid = awaitBid(home, R.id.single_rate_informer, "XAUUSD", move(server, "XAUUSD", -0.5, 2));
		assertEquals(color(R.color.chart_down_dark), bid.getCurrentTextColor());
	}
}
