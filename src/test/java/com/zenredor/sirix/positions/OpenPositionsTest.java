/*
 * Opens an EURUSD buy of 0.1 lots and a GBPUSD sell of 0.05 lots from the home carousel, then taps
 * the second popup to reach the open positions. The test checks the count label, each row's side
 * letter and amount, and the buy's profit after the stub server raises its bid by 20 pips. It also
 * checks that the expanded row offers to close at that bid.
 */
package com.zenredor.sirix.positions;

import static com.zenredor.sirix.order.OrderScreens.awaitText;
import static com.zenredor.sirix.order.OrderScreens.dismissPopup;
import static com.zenredor.sirix.order.OrderScreens.itemOf;
import static com.zenredor.sirix.order.OrderScreens.marketOrder;
import static com.zenredor.sirix.order.OrderScreens.openOrder;
import static com.zenredor.sirix.order.OrderScreens.popup;
import static com.zenredor.sirix.order.OrderScreens.tapPopup;
import static com.zenredor.sirix.order.OrderScreens.tapRow;
import static com.zenredor.sirix.order.OrderScreens.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import stubserver.StubServer;

// tall enough for the whole positions list (a list that must scroll to an opened row keeps Robolectric drawing)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OpenPositionsTest {

	/**
	 * Reads the text of one view inside a row; the view must exist.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void bothPositionsListedWithLiveProfitAndDetails() throws Exception {
		StubServer server = StartSupport.server();
		Activity home = StartSupport.login("10173", "positions173");
		marketOrder(openOrder(home, "EURUSD"), R.id.buy, "0.1");
		popup("EURUSD Buy position", 10000);
		// The first popup is cleared so that the GBPUSD popup is the shown one that tapPopup acts
		// on.
		dismissPopup();
		marketOrder(openOrder(home, "GBPUSD"), R.id.sell, "0.05");
		popup("GBPUSD Sell position", 10000);
		// the popup leads to the open positions of the account panel
		tapPopup();
		View panel = home.findViewById(R.id.all_positions_container);
		// withText gives null when no view reads exactly that label, and the cast and getText then
		// fail.
		assertEquals("Open positions (2)", ((TextView) withText(panel, "Open positions (2)")).getText().toString());
		ExpandableListView list = (ExpandableListView) panel.findViewById(R.id.positions_list);
		View eur = itemOf(withText(list, "EURUSD"), list), gbp = itemOf(withText(list, "GBPUSD"), list);
		// action_icon holds the side letter, B or S, in front of the amount.
		assertEquals("B 0.10", text(eur, R.id.action_icon) + " " + text(eur, R.id.amount));
		assertEquals("S 0.05", text(gbp, R.id.action_icon) + " " + text(gbp, R.id.amount));
		// the bid rises 20 pips over the buy's open rate: 0.002 x 10,000 = $20.00
		double open = Double.parseDouble(text(eur, R.id.open_rate));
		server.setBid("EURUSD", open + 0.002);
		// The row view captured earlier is polled, so it must still be the row on screen.
		awaitText(eur, R.id.profit, "$20.00");
		// The bid is formatted the way the screens write it, with five decimals and a "." point;
		// an open rate of 1.08512 gives "1.08712".
		String bid = String.format(Locale.US, "%.5f", open + 0.002);
		tapRow(list, "EURUSD");
		// A buy closes at the bid, so the button quotes the bid that was just set.
		assertEquals("Close at " + bid, ((TextView) list.findViewById(R.id.close_position)).getText().toString());
		StartSupport.closeAll();
	}
}
