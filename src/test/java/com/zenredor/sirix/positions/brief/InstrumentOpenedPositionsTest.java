/*
 * Turns the home carousel to EURUSD, then GBPUSD, then XAUUSD. Each time the test checks that the
 * home page's positions header counts that instrument's seeded positions and sums their profit,
 * and that the list below shows exactly those positions. Rows are compared as sorted "instrument
 * side amount" strings, so their order on screen does not matter.
 */
package com.zenredor.sirix.positions.brief;

import static com.zenredor.sirix.order.OrderScreens.awaitText;
import static com.zenredor.sirix.order.OrderScreens.select;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // tall enough for the home page's chart and its position rows
public class InstrumentOpenedPositionsTest {

	/**
	 * Reads the text of one view inside a row; the view must exist.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The position rows of the list: instrument, side and amount, sorted. */
	private static List<String> rows(ExpandableListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only rows that have an amount view count as positions, so the header and other rows
			// are left out.
			if (row.findViewById(R.id.amount) != null) {
				rows.add(text(row, R.id.instrument_name) + " " + text(row, R.id.action_icon) + " " + text(row, R.id.amount));
			}
		}
		// Sorting makes the comparison independent of row order.
		Collections.sort(rows);
		return rows;
	}

	/** Waits until the list's position rows are the expected ones. */
	private static void awaitRows(ExpandableListView list, String... expected) {
		long end = System.currentTimeMillis() + 10000;
		// The loop polls for up to 10000 ms; the assert that follows then fails with both lists
		// shown if they still differ. With no arguments, the expected list is empty.
		while (!rows(list).equals(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
			StartSupport.idle(100);
		}
		assertEquals(Arrays.asList(expected), rows(list));
	}

	@Test
	public void homePageCountsAndListsThePositionsOfTheSelectedInstrument() throws Exception {
		StartSupport.server();
		// seeded at the opening rates: EURUSD bought 0.10 at 1.08512 and sold 0.05 at 1.08500, GBPUSD bought 0.10 at 1.27016
		Activity home = StartSupport.login("10175", "instrument175");
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.hl_home_container).findViewById(R.id.positions_list);
		// The header lives inside the list, so it is looked up through the list.
		View header = list.findViewById(R.id.positions_header_container);
		select(home, "EURUSD");
		// The header counts only the positions of the selected instrument.
		awaitText(header, R.id.opened_positions_count, "2 open positions");
		// bid 1.08500, ask 1.08512: -0.00012 x 10,000 - 0.00012 x 5,000 = -$1.80
		awaitText(header, R.id.profit, "\u2011$1.80");
		awaitRows(list, "EURUSD B 0.10", "EURUSD S 0.05");
		select(home, "GBPUSD");
		awaitText(header, R.id.opened_positions_count, "1 open position");
		// The buy of 10,000 units at 1.27016 shows -$1.60, so the bid is 0.00016 under it:
		// 1.27000.
		awaitText(header, R.id.profit, "\u2011$1.60");
		awaitRows(list, "GBPUSD B 0.10");
		select(home, "XAUUSD");
		// An instrument with no positions leaves the list with no position rows.
		awaitText(header, R.id.opened_positions_count, "No open positions on XAUUSD");
		awaitRows(list);
		StartSupport.closeAll();
	}
}
