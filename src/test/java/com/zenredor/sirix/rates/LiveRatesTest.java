package com.zenredor.sirix.rates;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRatesTest {

	/** The item of a list or carousel that names the instrument, or null. */
	static View item(ViewGroup list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (names(list.getChildAt(i), name)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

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
	static TextView awaitBid(Activity a, int listId, String name, String bid) {
		long end = System.currentTimeMillis() + 10000;
		TextView view = null;
		while (System.currentTimeMillis() < end) {
			StartSupport.idle(100);
			View item = item((ViewGroup) a.findViewById(listId), name);
			view = item == null ? null : (TextView) item.findViewById(R.id.bid);
			if (view != null && bid.equals(view.getText().toString())) {
				return view;
			}
		}
		throw new AssertionError(name + " bid " + (view == null ? null : view.getText()) + ", not " + bid);
	}

	private static int color(int id) {
		return ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), id);
	}

	@Test
	public void d1CarouselAndFavouritesShowEachRateMoveUpOrDown() throws Exception {
		StubServer server = StartSupport.server();
		Activity home = StartSupport.login("10001", "demo123");
		server.setBid("GBPUSD", 1.28);
		assertEquals(color(R.color.chart_up_dark), awaitBid(home, R.id.eco_gallery, "GBPUSD", "1.28000").getCurrentTextColor());
		assertEquals(color(R.color.chart_up_dark), awaitBid(home, R.id.favorites_item, "GBPUSD", "1.28000").getCurrentTextColor());
		server.setBid("GBPUSD", 1.275);
		TextView bid = awaitBid(home, R.id.eco_gallery, "GBPUSD", "1.27500");
		assertEquals(color(R.color.chart_down_dark), bid.getCurrentTextColor());
		assertEquals("1.27516", ((TextView) ((View) bid.getParent()).findViewById(R.id.ask)).getText().toString());
		server.setBid("XAUUSD", 2349.5);
		bid = awaitBid(home, R.id.single_rate_informer, "XAUUSD", "2349.50");
		assertEquals(color(R.color.chart_down_dark), bid.getCurrentTextColor());
	}
}
