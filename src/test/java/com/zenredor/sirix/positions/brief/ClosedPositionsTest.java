/*
 * Logs into an account whose closed-positions history comes from the stub server and opens the
 * panel's closed page. For the default period there must be exactly one USDJPY row. The test
 * rebuilds that row's profit from its open and close rates and checks it against the row's profit
 * text. Choosing the 14-day period must then bring in a GBPUSD row as a second group.
 */
package com.zenredor.sirix.positions.brief;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.positions.AccountPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough that an opened row's details fit the list
public class ClosedPositionsTest {

	@After
	public void close() {
		StartSupport.closeAll();
	}

	/** The account closed a USDJPY sell three days ago and a GBPUSD buy ten days ago. */
	@Test
	public void theHistoryOfTheChosenPeriodComesFromTheServer() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10711", "book123");
		AccountPanel.expand(home);
		ExpandableListView list = AccountPanel.list(home, AccountPanel.CLOSED);

		// The list must be filled before its groups are counted.
		AccountPanel.await(list, R.id.instrument_name, "USDJPY", 10000);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		// The close rate sits in the opened details, and the open rate sits in the group row,
		// which is found again.
		TextView close = (TextView) AccountPanel.open(list, AccountPanel.await(list, R.id.instrument_name, "USDJPY", 100), R.id.close_rate);
		TextView open = (TextView) AccountPanel.await(list, R.id.instrument_name, "USDJPY", 100).findViewById(R.id.open_rate);
		// 20 000 units sold: the loss in yen, in dollars at the USDJPY ask of the seed (150.214)
		double pl = (Double.parseDouble(open.getText().toString()) - Double.parseDouble(close.getText().toString())) * 20000 / 150.214;
		// A loss is written with a non-breaking hyphen before the dollar sign; for example, an
		// open of 150.100 and a close of 150.200 give -0.1 x 20000 / 150.214 = -13.31, shown as
		// "‑$13.31".
		AccountPanel.await(list, R.id.profit, String.format(Locale.US, "%s$%.2f", pl < 0 ? "\u2011" : "", Math.abs(pl)), 100);

		((android.view.View) list.getParent().getParent()).findViewById(R.id.days_14).performClick();
		// The days_14 button sits in the list's grandparent; GBPUSD arrives only with the longer
		// period.
		AccountPanel.await(list, R.id.instrument_name, "GBPUSD", 5000);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
	}
}
