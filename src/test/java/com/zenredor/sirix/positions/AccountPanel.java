/*
 * Helpers that work the home screen's account panel. expand slides the panel up, and list swipes
 * its pager to one page and returns that page's ExpandableListView. await, open and awaitDetail
 * then find a row by text, expand it and read its detail views. back replays Android's lifecycle
 * order when a detail screen finishes, so home resumes. awaitText polls every visible text on the
 * activity and its popup windows. Every wait polls with StartSupport.idle until a deadline and
 * then throws an AssertionError that shows what was seen.
 */
package com.zenredor.sirix.positions;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.positions.brief.PositionPagerAdapter;
import com.zenredor.sirix.positions.brief.PositionType;

import java.util.ArrayList;
import java.util.List;

/** The home screen's account panel as a user works it: the balance strip and the positions lists. */
public final class AccountPanel {

	/**
	 * Short names for the PositionType values that list() takes.
	 */
	public static final PositionType OPEN = PositionType.OPEN_POSITIONS, PENDING = PositionType.PENDING_ORDERS, CLOSED = PositionType.CLOSE_POSITIONS;

	private AccountPanel() {
	}

	/** Taps the balance strip, which slides the account panel up (after the home screen's start, which may rebuild the panel's pages). */
	public static void expand(Activity home) {
		// expand has to run before list, which needs the panel's pager.
		StartSupport.idle(3000);
		home.findViewById(R.id.balance_container).performClick();
		StartSupport.idle(500);
	}

	/** The list of one page of the panel, after swiping to it page by page (the social pages, when shown, come first). */
	public static ExpandableListView list(Activity home, PositionType type) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		PositionPagerAdapter pages = (PositionPagerAdapter) pager.getAdapter();
		int page = pages.getPosition(type);
		// The pager moves one page at a time with a pause between steps; for example, going from
		// page 0 to page 2 passes through page 1.
		while (pager.getCurrentItem() != page) {
			pager.setCurrentItem(pager.getCurrentItem() + (page > pager.getCurrentItem() ? 1 : -1));
			StartSupport.idle(300);
		}
		// The list is taken from the view of the page fragment at that position.
		return (ExpandableListView) pages.getItem(page).getView().findViewById(R.id.positions_list);
	}

	/** Waits until a row of the list shows the text in the view with that id; returns the row. */
	public static View await(ExpandableListView list, int id, String text, long millis) {
		// Only rows the list has laid out are scanned, so a row scrolled off the screen is never
		// found; this is why the tests use a tall screen.
		long end = System.currentTimeMillis() + millis;
		String last = null;
		do {
			StartSupport.idle(100);
			for (int i = 0; i < list.getChildCount(); i++) {
				// Group rows and child rows are both checked; rows without that id are skipped,
				// and last keeps the most recent text for the failure message.
				View v = list.getChildAt(i).findViewById(id);
				if (v instanceof TextView) {
					last = ((TextView) v).getText().toString();
					if (last.equals(text)) {
						// The whole row is returned, not the text view inside it.
						return list.getChildAt(i);
					}
				}
			}
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("no row shows " + text + " (last: " + last + ")");
	}

	/** Taps the row of a group to open its details and returns the view with that id in them. */
	public static View open(ExpandableListView list, View groupRow, int id) {
		// The flat position is turned into a packed position and then a group, and the click
		// happens only when the group is collapsed, because clicking an expanded group would
		// collapse it.
		int position = list.getPositionForView(groupRow);
		if (!list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(position)))) {
			list.performItemClick(groupRow, position, list.getItemIdAtPosition(position));
			StartSupport.idle(300);
		}
		// Only rows below the group row are searched, since that is where its child rows are laid
		// out.
		for (int i = list.indexOfChild(groupRow) + 1; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		// On failure, every visible text in the list goes into the message.
		List<String> texts = new ArrayList<>();
		texts(list, texts);
		// getResourceEntryName gives the id's name, such as "close_rate", rather than its number.
		throw new AssertionError("no detail view " + list.getResources().getResourceEntryName(id) + " in " + texts);
	}

	/** Waits until the row of the list showing the text in the view rowId shows expected in its opened details' view id. */
	public static void awaitDetail(ExpandableListView list, int rowId, String row, int id, String expected, long millis) {
		long end = System.currentTimeMillis() + millis;
		String shown;
		do {
			// Each pass finds the row again and calls open, which leaves an already expanded group
			// open, so a repeat only re-reads the detail.
			shown = ((TextView) open(list, await(list, rowId, row, millis), id)).getText().toString();
		} while (!shown.equals(expected) && System.currentTimeMillis() < end);
		if (!shown.equals(expected)) {
			throw new AssertionError(row + " shows " + shown + ", not " + expected);
		}
	}

	/** Goes back from a screen that finished to the one below it, as Android does: the one below starts and resumes again. */
	public static void back(Activity finished, Activity below) {
		// This follows Android's back order: the finished screen pauses, the screen below
		// restarts, starts and resumes, and only then does the finished one stop.
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(finished);
		instrumentation.callActivityOnRestart(below);
		instrumentation.callActivityOnStart(below);
		instrumentation.callActivityOnResume(below);
		instrumentation.callActivityOnStop(finished);
		StartSupport.idle(100);
	}

	/** Waits until the screen (its window and the popups over it) shows the text; fails otherwise. */
	public static void awaitText(Activity activity, String text, long millis) {
		long end = System.currentTimeMillis() + millis;
		List<String> texts = new ArrayList<>();
		do {
			StartSupport.idle(100);
			// The list is cleared on every pass, so the failure message shows only the last pass.
			texts.clear();
			texts(activity.getWindow().getDecorView(), texts);
			for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
				// Only windows whose context is the application's are read, which is where the
				// app's popups sit.
				if (root.getContext() == activity.getApplicationContext()) {
					texts(root, texts); // the app's popups
				}
			}
			if (texts.contains(text)) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		throw new AssertionError(text + " not in " + texts);
	}

	/**
	 * Collects texts in pre-order; a view that is not VISIBLE, whether INVISIBLE or GONE, is
	 * skipped along with all of its children.
	 */
	private static void texts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
