/*
 * A Robolectric test that logs in to Live as a copier account and opens the open-positions page of
 * the account panel in social mode. It checks that a copied position names its master and offers
 * an unlink, then unlinks it through UnlinkPositionActivity. details expands the first position
 * group and finds a view in its child rows. The test calls details again inside each wait, so
 * every poll reads freshly attached rows.
 */
package com.zenredor.sirix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.positions.details.UnlinkPositionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The positions copied from a master show their link in my open positions, and one is unlinked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class UnlinkTest {

	@After
	public void tearDown() {
		StartSupport.closeAll();
	}

	/** The details row of the first open position that holds the view with that id. */
	private static View details(ExpandableListView list, int id) throws Exception {
		// Expands group 0 by clicking its row only while it is collapsed, so repeated calls do not
		// toggle it shut.
		if (!list.isGroupExpanded(0)) {
			list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
			StartSupport.idle(300);
		}
		// Starts at child 1 because child 0 is the group row, and only attached rows are searched.
		for (int i = 1; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		// Thrown when no attached child row holds the id.
		throw new AssertionError("no detail " + id);
	}

	@Test
	public void copiedPositionsShowTheirMasterAndOneIsUnlinked() throws Exception {
		StartSupport.server();
		// Linked53 copies ZetaCopy (seeded): the master's two open trades were copied into the account
		Activity home = SocialSupport.loginLive("20053", "copy123");
		TraderScreens.social(home);
		View page = TraderScreens.panelPage(home, TraderScreens.OPEN);
		ExpandableListView list = page.findViewById(R.id.positions_list);
		// Waits until exactly the two copied trades show as groups.
		StartSupport.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2, 20000);
		// details already returns the master_nickname view, and text finds it again by its own id,
		// because View.findViewById matches the view itself.
		StartSupport.await(() -> "ZetaCopy".equals(TraderScreens.text(details(list, R.id.master_nickname), R.id.master_nickname)), 20000);
		View unlink = details(list, R.id.unlink);
		// The unlink view must be shown and enabled before it is clicked.
		assertTrue(unlink.isShown() && unlink.isEnabled());

		unlink.performClick();
		// next waits up to 5 seconds for the activity that the click started.
		Activity screen = StartSupport.next(home, 5000);
		assertTrue(screen instanceof UnlinkPositionActivity);
		// Clicking the bottom actions container confirms the unlink, and the screen must then
		// finish within 10 seconds.
		screen.findViewById(R.id.bottom_actions_container).performClick();
		StartSupport.await(screen::isFinishing, 10000);
		// the server unlinked it: the position stays, its unlink is greyed out and the other one stays linked
		StartSupport.await(() -> !details(list, R.id.unlink).isEnabled(), 20000);
		// Both positions remain listed after the unlink.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
	}
}
