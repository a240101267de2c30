/*
 * Works on a seeded account's EURUSD pending order from the pending page of the account panel. The
 * order is opened from its row, moved to 200 pips under the ask on the edit screen, and then
 * checked through the popup texts and the row's trigger price. It is then deleted through the
 * delete screen, and the test checks the empty-list text and a group count of zero. Each time a
 * screen finishes, AccountPanel.back must replay the lifecycle so that home resumes.
 */
package com.zenredor.sirix.pendingorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.positions.AccountPanel;
import com.zenredor.sirix.positions.details.DeletePendingOrderActivity;
import com.zenredor.sirix.positions.details.EditPendingOrderDetailsActivity;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.view.RateStepperView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough that an opened row's details fit the list
public class PendingOrdersTest {

	/**
	 * Runs even when a test fails, so every activity is closed.
	 */
	@After
	public void close() {
		StartSupport.closeAll();
	}

	@Test
	public void aBuyLimitBelowTheMarketIsMovedThenDeleted() throws Exception {
		StartSupport.server();
		// The account must already hold an EURUSD pending order, or the first await fails after
		// 10000 ms.
		Activity home = StartSupport.login("10714", "pending123");
		AccountPanel.expand(home);
		ExpandableListView list = AccountPanel.list(home, AccountPanel.PENDING);

		// The row is found by its instrument name, its details are expanded, and the edit button
		// inside them is clicked.
		AccountPanel.open(list, AccountPanel.await(list, R.id.instrument_name, "EURUSD", 10000), R.id.edit).performClick();
		Activity edit = StartSupport.next(home, 5000);
		assertEquals(EditPendingOrderDetailsActivity.class, edit.getClass());
		// two hundred pips below the market
		String price = ServiceLocator.getRatesProvider().getRate("EURUSD").getAsk().subtract(new BigDecimal("0.02")).toPlainString();
		((RateStepperView) edit.findViewById(R.id.at_price)).getRateValue().setText(price);
		// The typed price is a BigDecimal written with toPlainString, so there is no exponent
		// form; an ask of 1.08512 gives "1.06512", which the trigger price must later equal
		// exactly.
		edit.findViewById(R.id.bottom_actions_container).performClick();
		// A finishing screen shows that the edit was accepted.
		assertEquals(true, edit.isFinishing());
		AccountPanel.back(edit, home);
		AccountPanel.awaitText(home, "EURUSD order", 5000);
		// Only 100 ms is allowed because this message shows on the same popup as the title found
		// just before.
		AccountPanel.awaitText(home, "was updated", 100);
		AccountPanel.await(list, R.id.trigger_price, price, 10000);

		// The row is looked up again, since the list may have rebuilt its rows after the update.
		AccountPanel.open(list, AccountPanel.await(list, R.id.instrument_name, "EURUSD", 1000), R.id.delete).performClick();
		Activity delete = StartSupport.next(home, 5000);
		assertEquals(DeletePendingOrderActivity.class, delete.getClass());
		delete.findViewById(R.id.bottom_actions_container).performClick();
		AccountPanel.back(delete, home);
		AccountPanel.awaitText(home, "was deleted", 5000);
		// The panel shows the no_pending_orders text once the list is empty, and the adapter then
		// reports no groups.
		AccountPanel.awaitText(home, home.getString(R.string.no_pending_orders), 10000);
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
	}
}
