/*
 * Buys 0.1 lots of EURUSD, taps the popup to reach the open positions, and raises the bid by 10
 * pips. The test then closes 0.05 lots through the row's close screen. It checks that the balance
 * books half of the $10.00 profit and that the row keeps 0.05 lots.
 */
package com.zenredor.sirix.positions;

import static com.zenredor.sirix.order.OrderScreens.amount;
import static com.zenredor.sirix.order.OrderScreens.awaitText;
import static com.zenredor.sirix.order.OrderScreens.itemOf;
import static com.zenredor.sirix.order.OrderScreens.marketOrder;
import static com.zenredor.sirix.order.OrderScreens.openOrder;
import static com.zenredor.sirix.order.OrderScreens.popup;
import static com.zenredor.sirix.order.OrderScreens.tapPopup;
import static com.zenredor.sirix.order.OrderScreens.tapRow;
import static com.zenredor.sirix.order.OrderScreens.withText;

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

import stubserver.StubServer;

// tall enough for the whole positions list (a list that must scroll to an opened row keeps Robolectric drawing)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ClosePositionTest {

	@Test
	public void closeHalfBooksItsProfitInTheBalance() throws Exception {
		StubServer server = StartSupport.server();
		Activity home = StartSupport.login("10174", "close174");
		// 0.1 lots is 10,000 units, the figure used in the profit sums below.
		marketOrder(openOrder(home, "EURUSD"), R.id.buy, "0.1");
		popup("EURUSD Buy position", 10000);
		tapPopup();
		// tapPopup leaves the panel on the open positions, so its list holds the new row.
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.all_positions_container).findViewById(R.id.positions_list);
		View row = itemOf(withText(list, "EURUSD"), list);
		// 10 pips up: closing 5,000 of the 10,000 books 0.001 x 5,000 = $5.00
		server.setBid("EURUSD", Double.parseDouble(((TextView) row.findViewById(R.id.open_rate)).getText().toString()) + 0.001);
		// The whole position's profit before the close: 0.001 x 10,000 = $10.00.
		awaitText(row, R.id.profit, "$10.00");
		// Expanding the row makes its close button appear in the list.
		tapRow(list, "EURUSD");
		list.findViewById(R.id.close_position).performClick();
		Activity close = StartSupport.next(home, 5000);
		// 0.05 of the 0.1 lots closes half the position.
		amount(close.findViewById(R.id.container), "0.05");
		close.findViewById(R.id.bottom_actions_container).performClick();
		// $10,005.00 is $5.00 over a $10,000.00 starting balance.
		awaitText(home.findViewById(R.id.balance_container), R.id.balance, "$10,005.00");
		// The row is found again, since the list rebuilds it after the partial close.
		awaitText(itemOf(withText(list, "EURUSD"), list), R.id.amount, "0.05");
		StartSupport.closeAll();
	}
}
