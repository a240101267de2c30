/*
 * A Robolectric test that logs in, finds two traders' cards in the social list and checks the
 * copiers and success-rate texts of one of them. It then opens that trader's profile and waits for
 * its stream, positions and community pages to fill in turn. Screen access goes through
 * TraderScreens and every wait goes through StartSupport polling, each with a 10-second limit. The
 * h1000dp qualifier gives a tall screen, so more rows are laid out at once.
 */
package com.zenredor.sirix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.view.HorizontalChooser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The interesting traders' cards in social mode, and a trader's full profile with its pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ExploreAndProfileTest {

	@After
	public void tearDown() {
		// Runs after every test, including a failed one.
		StartSupport.closeAll();
	}

	@Test
	public void g5g6CardsThenProfilePages() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10051", "copy123");
		RecyclerView list = TraderScreens.social(home);
		View card = TraderScreens.card(list, "ZetaCopy");
		assertTrue(TraderScreens.text(card, R.id.copiers).endsWith("copiers"));
		assertTrue(TraderScreens.text(card, R.id.success_rate).endsWith("%"));
		// Only checks that the GammaGold card exists. card throws an AssertionError if it scrolls
		// through the whole list without finding it.
		TraderScreens.card(list, "GammaGold");

		TraderScreens.openProfile(home, "ZetaCopy");
		ViewGroup pages = home.findViewById(R.id.view_pager);
		// the stream: the trader's 8 trades, newest first
		ListView stream = pages.getChildAt(0).findViewById(R.id.list);
		// Polls until the adapter is set and holds exactly 8 rows. One trade more or less means
		// the condition never holds.
		StartSupport.await(() -> stream.getAdapter() != null && stream.getAdapter().getCount() == 8, 10000);
		// the positions page loads the trader's 2 open trades when chosen
		HorizontalChooser chooser = (HorizontalChooser) ((View) home.findViewById(R.id.social_card).getParent()).findViewById(R.id.horizontal_chooser);
		// Chooser index 1 is the positions page. Its open trades appear in the first child of the
		// trades pager.
		chooser.setSelection(1);
		ViewGroup trades = home.findViewById(R.id.trades_view_pager);
		StartSupport.await(() -> {
			ListView open = trades.getChildAt(0).findViewById(R.id.list);
			return open.getAdapter() != null && open.getAdapter().getCount() == 2;
		}, 10000);
		// the community page lists the trader's copiers: the seeded Linked53
		chooser.setSelection(3);
		// Lets the chooser's page change run before the community tab is looked up and clicked.
		StartSupport.idle(1000);
		home.findViewById(R.id.community_tab_3).performClick();
		StartSupport.await(() -> {
			RecyclerView people = home.findViewById(R.id.community_container).findViewById(R.id.list);
			// Only rows attached to the RecyclerView are searched. String.valueOf renders the
			// whole list of texts, so contains matches Linked53 anywhere inside it.
			for (int i = 0; i < people.getChildCount(); i++) {
				if (String.valueOf(TraderScreens.allTexts(people.getChildAt(i))).contains("Linked53")) {
					return true;
				}
			}
			return false;
		}, 10000);
		// The profile still shows ZetaCopy after its pages were switched.
		assertEquals("ZetaCopy", TraderScreens.text(home.findViewById(R.id.social_card), R.id.username));
	}
}
