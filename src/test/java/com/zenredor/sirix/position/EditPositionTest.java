/*
 * Opens the edit screen of a seeded EURUSD buy position from the account panel's open page and
 * first types a stop loss 100 pips above the bid. That stop loss must be refused: the screen stays
 * open and shows the invalid_stop_loss text. A stop loss 100 pips below the bid is then accepted.
 * The test goes back to home, waits for the popup texts, and reads the row's opened details until
 * they show the stop loss it sent.
 */
package com.zenredor.sirix.position;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.positions.AccountPanel;
import com.zenredor.sirix.positions.details.EditPositionDetailsActivity;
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
public class EditPositionTest {

	@After
	public void close() {
		StartSupport.closeAll();
	}

	@Test
	public void aStopLossSetOnTheEditScreenReachesTheServerAndTheRow() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10711", "book123");
		AccountPanel.expand(home);
		// expand must come before list, because list reads the panel's view pager.
		ExpandableListView list = AccountPanel.list(home, AccountPanel.OPEN);
		View row = AccountPanel.await(list, R.id.instrument_name, "EURUSD", 10000);
		// Expands the row and clicks the edit button inside its details.
		AccountPanel.open(list, row, R.id.edit).performClick();
		Activity edit = StartSupport.next(home, 5000);
		assertEquals(EditPositionDetailsActivity.class, edit.getClass());

		// a buy's stop loss above the market is refused on the screen
		BigDecimal bid = ServiceLocator.getRatesProvider().getRate("EURUSD").getBid();
		// The label is tapped first, since the stop loss field is looked up only after that tap.
		edit.findViewById(R.id.stop_loss_label).performClick();
		RateStepperView stopLossView = (RateStepperView) edit.findViewById(R.id.stop_loss_edit);
		// 0.01 above the bid, for example 1.08500 gives "1.09500", which is above the market for a
		// buy.
		stopLossView.getRateValue().setText(bid.add(new BigDecimal("0.01")).toPlainString());
		StartSupport.idle(200);
		edit.findViewById(R.id.bottom_actions_container).performClick();
		// An unfinished screen means the save was refused.
		assertEquals(false, edit.isFinishing());
		assertEquals(edit.getString(R.string.invalid_stop_loss), ((TextView) edit.findViewById(R.id.execution_type_text)).getText().toString());

		// a stop loss a hundred pips below the market
		String stopLoss = bid.subtract(new BigDecimal("0.01")).toPlainString();
		// The same field is reused, so the refused value is replaced, not added to.
		stopLossView.getRateValue().setText(stopLoss);
		StartSupport.idle(200);
		edit.findViewById(R.id.bottom_actions_container).performClick();
		// This time the screen finishes, which means the save was accepted.
		assertEquals(true, edit.isFinishing());
		AccountPanel.back(edit, home);
		AccountPanel.awaitText(home, "EURUSD Buy position", 5000);
		// 100 ms is enough because this is the same popup as the title found just before.
		AccountPanel.awaitText(home, "was updated", 100);

		// The row's details are reopened and read until the stop_loss view shows the exact string
		// that was sent.
		AccountPanel.awaitDetail(list, R.id.instrument_name, "EURUSD", R.id.stop_loss, stopLoss, 10000);
	}
}
