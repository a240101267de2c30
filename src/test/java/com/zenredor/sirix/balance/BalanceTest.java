/*
 * Checks the balance strip and the margin panel end to end, and the margin logic on its own. The
 * first test moves the server's US500 price and waits for each shown amount to follow. The other
 * two tests call MarginStatusProvider and ForexUtils.calcAccountSummary directly. The server is
 * shared by every test in the JVM, so close() puts back the price the account data starts from.
 */
package com.zenredor.sirix.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.backend.data.MarginStatus;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.domain.BalanceInfo;
import com.zenredor.sirix.model.frontend.data.BalanceShort;
import com.zenredor.sirix.model.frontend.utils.ForexUtils;
import com.zenredor.sirix.model.frontend.providers.MarginStatusProvider;
import com.zenredor.sirix.model.frontend.uievents.TradingDataEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

	/**
	 * Set only by the end-to-end test, so close() resets the price only after that test.
	 */
	private StubServer server;

	@After
	public void close() {
		StartSupport.end();
		if (server != null) {
			server.setBid("US500", 5200.0); // the seed's price
		}
	}

	/** Waits until the view with that id shows the text. */
	private static void await(Activity a, int id, String text) {
		// Polls every 100 ms for up to 10 s; on timeout the assertEquals reports the last text
		// shown.
		long end = System.currentTimeMillis() + 10000;
		TextView view;
		do {
			StartSupport.idle(100);
			view = (TextView) a.findViewById(id);
		} while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end);
		assertEquals(text, view.getText().toString());
	}

	/**
	 * The account holds 4 US500 bought at 5200.5 on $1,000 at leverage 20: margin $1,040.10. Its
	 * equity falls below the margin (margin call), below half of it (stop out), then rises above.
	 */
	@Test
	public void e8e9TheBalanceStripFollowsTheMarketAndTheMarginPanelItsLevel() throws Exception {
		server = StartSupport.server();
		// The bid is set first because the shared server may still hold a price from an earlier
		// test.
		server.setBid("US500", 5200.0);
		Activity home = StartSupport.login("10713", "margin123");
		await(home, R.id.balance, "$1,000.00");
		// Margin is 4 × 5200.5 / 20 = 1040.10, and equity is 1000 + 4 × (5200 − 5200.5) = 998,
		// which is below the margin, hence the margin-call message.
		await(home, R.id.margin, "$1,040.10");
		await(home, R.id.equity, "$998.00");
		await(home, R.id.margin_call_panel_text_message, home.getString(R.string.margin_call_please_deposit));

		server.setBid("US500", 5000.0);
		// At 5000 the open loss is 4 × (5000 − 5200.5) = −802, so equity is 198 and the level is
		// 198 / 1040.10 = 19.04%, under half the margin (520.05).
		await(home, R.id.equity, "$198.00");
		// The minus sign shown is a non-breaking hyphen, U+2011.
		await(home, R.id.open_p_l, "\u2011$802.00");
		await(home, R.id.margin_level, "19.04%");
		await(home, R.id.margin_call_panel_text_message, home.getString(R.string.stop_out_level_reached_your_positions_will_be_closed_automatically));
		// Climbs from the message to the direct child of top_panels_container, whose visibility is
		// checked after the panel is closed.
		View panel = (View) home.findViewById(R.id.margin_call_panel_text_message).getParent();
		while (panel.getParent() != home.findViewById(R.id.top_panels_container)) {
			panel = (View) panel.getParent();
		}
		// its text leads to the deposit page; its close button hides it while the level stays low
		home.findViewById(R.id.margin_call_clickable_area).performClick();
		// open() does not pause the home screen for the new page, so the test can still click the
		// panel's close button on it.
		assertEquals(WebBrowserActivity.class, StartSupport.next(home, 5000).getClass());
		home.findViewById(R.id.margin_call_panel_x_button).performClick();
		// Back at 5200, equity is 998, still under the margin, so the closed panel must stay
		// hidden.
		server.setBid("US500", 5200.0);
		await(home, R.id.equity, "$998.00");
		assertEquals(View.GONE, panel.getVisibility());

		// At 5300, equity is 1000 + 4 × 99.5 = 1398, above the margin; the balance stays $1,000.00
		// because only the open profit moved.
		server.setBid("US500", 5300.0);
		await(home, R.id.equity, "$1,398.00");
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("$1,000.00", ((TextView) home.findViewById(R.id.balance)).getText().toString());
	}

	private static TradingDataEvent status(MarginStatus status) {
		// Only the last argument, the margin status, is set; every other part of the event is
		// null.
		return new TradingDataEvent(null, null, null, null, null, null, null, status);
	}

	/** A poll without a status keeps the last one; a panel the user closed stays away while the margin is not OK. */
	@Test
	public void theMarginPanelClosedByTheUserStaysClosed() throws Exception {
		StartSupport.createProviders();
		// Only the providers are created, with no login or server involved.
		MarginStatusProvider margin = new MarginStatusProvider(null);
		assertFalse(margin.isShowPanel());
		margin.onTradingDataEvent(status(MarginStatus.MARGIN_CALL));
		margin.onTradingDataEvent(status(MarginStatus.NOT_CHANGED));
		// copyAllData returns the kept status, still MARGIN_CALL after NOT_CHANGED.
		assertEquals(MarginStatus.MARGIN_CALL, margin.copyAllData());
		assertTrue(margin.isShowPanel());
		// After the close is recorded, a worse STOP_OUT does not bring the panel back, and OK
		// leaves it hidden too.
		margin.rememberTimeOfClosingMarginCallPanel();
		margin.onTradingDataEvent(status(MarginStatus.STOP_OUT));
		assertFalse(margin.isShowPanel());
		margin.onTradingDataEvent(status(MarginStatus.OK));
		assertFalse(margin.isShowPanel());
	}

	/** Equity over used margin as a percentage to two decimals whatever the scale of the amounts; free margin is never negative. */
	@Test
	public void theMarginLevelIsAPercentageToTwoDecimals() {
		// The level is 198 / 1040.10 × 100 = 19.037…, rounded to 19.04; free margin would be 198 −
		// 1040.10 and is held at 0.
		BalanceInfo info = ForexUtils.calcAccountSummary(new ArrayList<Position>(), new BalanceShort(new BigDecimal("198.00"), new BigDecimal("1040.10")), BigDecimal.ZERO);
		// compareTo ignores scale, so 19.04 and 19.040 count as equal.
		assertEquals(0, new BigDecimal("19.04").compareTo(info.getMarginLevel()));
		assertEquals(0, BigDecimal.ZERO.compareTo(info.getFreeMargin()));
		// With zero used margin the level is −1 instead of a division by zero; equity adds the
		// third argument to the balance, 500 + 25.5.
		info = ForexUtils.calcAccountSummary(new ArrayList<Position>(), new BalanceShort(new BigDecimal("500"), BigDecimal.ZERO), new BigDecimal("25.5"));
		assertEquals(0, new BigDecimal("525.5").compareTo(info.getEquity()));
		assertEquals(0, BigDecimal.valueOf(-1).compareTo(info.getMarginLevel()));
	}
}
