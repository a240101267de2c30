/*
 * Logs members in on Live, copies or watches traders from profiles and cards, checks the positions
 * panel pages and OrderSession's copy records, and then removes the copy or watch again. Lists
 * fill in asynchronously, so every check polls with StartSupport.await. awaitGone also asks the
 * page's fragment for new data between polls. The last test needs no login: it sets an upper limit
 * on ClientConfig, calls SocialTradingRequests.addFollower directly and records which callback
 * method runs. The h1000dp qualifier makes the screen 1000dp tall, so more rows are laid out as
 * list children.
 */
package com.zenredor.sirix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.order.OrderScreens;
import com.zenredor.sirix.positions.brief.PositionPagerAdapter;
import com.zenredor.sirix.positions.brief.PositionType;
import com.zenredor.sirix.social.lists.BaseTradersCopyingAndWatchingFragment;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.config.ClientConfig;
import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.model.CopyType2;
import com.zenredor.sirix.v2.session.callback.RequestCallback;
import com.zenredor.sirix.v2.session.callback.SocialTradingRequests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Copy a trader with an amount, uncopy; watch and unwatch; the traders I copy / watch lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CopyWatchTest {

	@After
	public void tearDown() {
		// Ends the app after each test. Each test starts its own server and login.
		StartSupport.end();
	}

	/** Waits until the list of a panel page shows the trader's card. */
	private static void awaitTrader(View page, String nickname) throws Exception {
		RecyclerView list = page.findViewById(R.id.list);
		// Only the first card is checked; the nickname must be among all the texts on it.
		StartSupport.await(() -> list.getChildCount() > 0 && TraderScreens.allTexts(list.getChildAt(0)).contains(nickname), 20000);
	}

	/** The list's own refresh may reach the server before the removal: the user pulls it down again until the trader is gone. */
	private static void awaitGone(Activity home, PositionType type) throws Exception {
		StartSupport.await(() -> {
			// The pager and list are looked up again on every poll, since the panel's views may
			// have been recreated in between.
			ViewPager pager = home.findViewById(R.id.all_positions_container).findViewById(R.id.view_pager);
			PositionPagerAdapter adapter = (PositionPagerAdapter) pager.getAdapter();
			RecyclerView list = TraderScreens.panelPage(home, type).findViewById(R.id.list);
			// A list with no adapter yet, or no items, counts as empty, and the wait ends.
			if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
				return true;
			}
			((BaseTradersCopyingAndWatchingFragment) adapter.getItem(adapter.getPosition(type))).requestNewData();
			StartSupport.idle(1000);
			return false;
		}, 20000);
	}

	/** Logs the member in on Live and presses Copy on the trader's profile: the copy face. */
	private static Activity copyFace(String account, String trader) throws Exception {
		StartSupport.server();
		Activity home = SocialSupport.loginLive(account, "copy123");
		// The profile's Copy button opens the copy face on the home screen.
		TraderScreens.openProfile(home, trader);
		home.findViewById(R.id.copy_button).performClick();
		StartSupport.idle(500);
		return home;
	}

	@Test
	public void copyWithAmountThenUncopy() throws Exception {
		Activity home = copyFace("20051", "ZetaCopy");
		// the copy face offers the profile's default allocation (a tenth of the free margin)
		assertEquals("Copy the strategy of ZetaCopy proportionally with $1000.0", TraderScreens.text(home.getWindow().getDecorView(), R.id.copy_strategy));
		// Confirms the copy with the offered allocation.
		home.findViewById(R.id.action_button).performClick();
		// the master's two open trades are copied into my account, and I copy the trader
		ExpandableListView open = TraderScreens.panelPage(home, TraderScreens.OPEN).findViewById(R.id.positions_list);
		// Two groups in the open positions list stand for the two copied trades.
		StartSupport.await(() -> open.getExpandableListAdapter() != null && open.getExpandableListAdapter().getGroupCount() == 2, 20000);
		View copying = TraderScreens.panelPage(home, TraderScreens.I_COPY);
		awaitTrader(copying, "ZetaCopy");

		((RecyclerView) copying.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.action_button).performClick();
		TraderScreens.confirm(home, "uncopy_dialog");
		awaitGone(home, TraderScreens.I_COPY);
	}

	@Test
	public void copyByFixedLotsFromACard() throws Exception {
		Activity home = copyFace("20052", "BetaTrend");
		((Switch) home.findViewById(R.id.copy_type_toggle)).setChecked(true);
		TextView lots = home.findViewById(R.id.amount_control_widget).findViewById(R.id.rate);
		// more lots than the stand-in's maximum of 10: the refusal shows as a failed copy
		lots.setText("20");
		StartSupport.idle(100);
		home.findViewById(R.id.action_button).performClick();
		// Waits up to the given limit for a popup about the trader, and checks its text says the
		// copy failed.
		assertEquals("was not copied", OrderScreens.popup("BetaTrend", 10000));
		lots.setText("2");
		StartSupport.idle(100);
		home.findViewById(R.id.action_button).performClick();
		// the stand-in books the copy with the typed lots, and the traders I copy list shows it
		awaitTrader(TraderScreens.panelPage(home, TraderScreens.I_COPY), "BetaTrend");
		// The first copy record in fixed-lots mode must be the one just booked.
		CopierInfo copy = OrderSession.getInstance().getOrdersByMode(CopyType2.CopyByFixLots).get(0);
		assertEquals("BetaTrend", copy.nickname);
		assertEquals(CopyType.COPY_BY_FIX_LOTS.typeValue, (int) copy.copyType);
		// A delta of 0 means the amount must be exactly 2 lots.
		assertEquals(2, copy.amount, 0);
	}

	@Test
	public void copyOverTheInvestedCapShowsTheDiversityPopup() throws Exception {
		StartSupport.server();
		// a regulated member whose copies by allocation (1,200) are over the cap (equity 1,000 at most)
		Activity home = SocialSupport.loginLive("20054", "copy123");
		RecyclerView cards = TraderScreens.social(home);
		// Copy is pressed only after the balance summary has loaded, so the check against the cap
		// can use it.
		StartSupport.await(() -> ServiceLocator.getBalanceSummaryProvider().getmBalanceInfo() != null, 20000);
		TraderScreens.card(cards, "BetaTrend").findViewById(R.id.copy_button).performClick();
		StartSupport.await(() -> SocialSupport.shows(home, "Diversity alert"), 5000);
		// no copy face opens, so nothing reaches the stand-in
		assertNull(home.findViewById(R.id.copy_strategy));
	}

	@Test
	public void watchThenUnwatch() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10052", "copy123");
		RecyclerView cards = TraderScreens.social(home);
		// Watch from the trader's card, then confirm in the watch dialog.
		TraderScreens.card(cards, "GammaGold").findViewById(R.id.watch_button).performClick();
		TraderScreens.confirm(home, "watch_dialog");
		View watching = TraderScreens.panelPage(home, TraderScreens.I_WATCH);
		awaitTrader(watching, "GammaGold");

		((RecyclerView) watching.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.watch_button).performClick();
		TraderScreens.confirm(home, "unwatch_dialog");
		awaitGone(home, TraderScreens.I_WATCH);
	}

	@Test
	public void marginAllocationAboveTheBalanceIsRefusedUnsent() {
		// Sets the upper limit to 1000.
		ClientConfig.getInstance().setUpperLimit(new java.math.BigDecimal("1000"));
		List<String> results = new ArrayList<>();
		RequestCallback callback = new RequestCallback() {
			@Override
			public void onRequestSuccessful() {
				results.add("ok");
			}

			@Override
			public void onRequestFailed() {
				results.add("refused");
			}
		};
		// The allocation is 1000.01, a cent over the limit. The list is checked straight after the
		// call with no idling, so the refusal must reach the callback synchronously, and
		// onRequestSuccessful must never run.
		SocialTradingRequests.getInstance().addFollower(callback, CopyType.COPY_BY_MARGINAL_LOCATION.typeValue, "ZetaCopy", 1000.01);
		assertEquals(List.of("refused"), results);
	}
}
