/*
 * Logs in and shows the favourites list on the carousel's last page, then checks the starting
 * favourites. It adds USDJPY through a search and removes EURUSD, and after each change waits for
 * the carousel's page count to follow. It then closes the screens, logs out, logs in again and
 * checks the stored favourites.
 */
package com.zenredor.sirix.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.SirixApplication;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.widgets.carousel.CarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/** The instrument names the list shows. */
	private static List<String> rows(ListView list) {
		// Reads only the rows laid out as child views, not the whole adapter.
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.instrument_name)).getText().toString());
		}
		return names;
	}

	private static void search(Activity home, String query) {
		((TextView) home.findViewById(R.id.favorites_query)).setText(query);
		// Setting the text drives the filtering; the 300 ms idle lets the list refresh before its
		// rows are read.
		StartSupport.idle(300);
	}

	@Test
	public void searchAddRemoveFavouritesKeptAfterRestart() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10001", "demo123");
		CarouselView carousel = home.findViewById(R.id.eco_gallery);
		carousel.setSelection(carousel.getAdapter().getItemCount() - 1);
		StartSupport.idle(500);
		ListView list = home.findViewById(R.id.favorites_item);
		assertTrue(list.isShown());
		// The TreeSet sorts the names so the check ignores row order.
		assertEquals("[EURUSD, GBPUSD, XAUUSD]", new TreeSet<>(rows(list)).toString());
		search(home, "jpy");
		assertEquals("[USDJPY]", rows(list).toString());
		// Tapping the row and then its got_it button adds the instrument.
		list.getChildAt(0).performClick();
		list.getChildAt(0).findViewById(R.id.got_it).performClick();
		StartSupport.idle(1000);
		// With USDJPY added, the carousel's count minus one goes from 3 to 4.
		assertEquals(4, carousel.getAdapter().getItemCount() - 1);
		search(home, "EURUSD");
		list.getChildAt(0).performClick();
		// A query that matches nothing empties the list.
		search(home, "nothing like it");
		assertEquals(0, list.getChildCount());
		StartSupport.idle(1000);
		// With EURUSD removed, the count minus one is back to 3.
		assertEquals(3, carousel.getAdapter().getItemCount() - 1);
		StartSupport.closeAll();
		((SirixApplication) RuntimeEnvironment.getApplication()).dirtyPerformLogout();
		StartSupport.login("10001", "demo123");
		// The stored set is the starting three with EURUSD removed and USDJPY added.
		assertEquals("[GBPUSD, USDJPY, XAUUSD]", new TreeSet<>(ServiceLocator.getFavoritesProvider().getFavoriteInstruments()).toString());
	}
}
