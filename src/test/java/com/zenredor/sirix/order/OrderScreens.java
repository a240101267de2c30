/*
 * Static helpers that drive the order screens the way a user would, by finding views by their text
 * and clicking them. withText searches a view tree depth-first for an exact text match, and itemOf
 * climbs from that match to the container's direct child, so select, tapRow and the tests can act
 * on whole rows or carousel items. The expected order of calls is openOrder, then marketOrder or
 * the pending form, then popup to wait for the result, and then either tapPopup or dismissPopup.
 * The popup helpers all read ManagerSuperToast's single current view, so they always act on
 * whichever popup is showing now.
 */
package com.zenredor.sirix.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.supertoast.ManagerSuperToast;


/** What the order and positions tests do on the screens, as a user would. */
public final class OrderScreens {

	/**
	 * There are only static helpers, so the class is never instantiated.
	 */
	private OrderScreens() {
	}

	/** The first view under v that shows that text, or null. */
	public static View withText(View v, String text) {
		// The match is on the whole text, so "EURUSD" does not match "EURUSD order"; the view
		// itself is checked before its children.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// A leaf fails the instanceof test and skips the loop, and children are searched in index
		// order, so the first match in pre-order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The child of parent that holds v. */
	public static View itemOf(View v, View parent) {
		// v must lie under parent; a null v, or a climb that passes the root, fails with an
		// exception rather than returning.
		while (v.getParent() != parent) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Turns the home screen's carousel to the instrument. */
	public static void select(Activity home, String instrument) {
		CarouselView carousel = (CarouselView) home.findViewById(R.id.eco_gallery);
		// setSelection receives the carousel's own child that holds the name, not the inner text
		// view that withText found.
		carousel.setSelection(itemOf(withText(carousel, instrument), carousel));
		StartSupport.idle(300);
	}

	/** Turns the home screen's carousel to the instrument and presses the floating button: the order screen. */
	public static Activity openOrder(Activity home, String instrument) {
		select(home, instrument);
		home.findViewById(R.id.floating_button).performClick();
		// The activity that the click started becomes the order screen the callers work on.
		Activity order = StartSupport.next(home, 5000);
		StartSupport.idle(500);
		return order;
	}

	/** Fills in and submits the market order form: side (R.id.buy or R.id.sell) and amount in lots. */
	public static void marketOrder(Activity order, int side, String lots) {
		// Scoping every lookup to the new_order form keeps ids such as bottom_actions_container
		// from resolving into the pending tab's form, which uses the same ids.
		View form = order.findViewById(R.id.new_order);
		// The lots are typed before the side and the submit, so the submit reads the new amount.
		amount(form, lots);
		form.findViewById(side).performClick();
		form.findViewById(R.id.bottom_actions_container).performClick();
	}

	/** Taps a row of a positions list (on a screen tall enough to show the whole list, else its scroll to the row never ends). */
	public static void tapRow(ExpandableListView list, String text) {
		View row = itemOf(withText(list, text), list);
		// The row is a direct child of the list, so getPositionForView gives its flat position;
		// the id argument is 0.
		list.performItemClick(row, list.getPositionForView(row), 0);
		StartSupport.idle(300);
	}

	/** Types the amount (in lots, as the form shows it) into a form's amount field. */
	public static void amount(View form, String lots) {
		((TextView) form.findViewById(R.id.amount_control_widget).findViewById(R.id.rate)).setText(lots);
		// A short wait after typing, before the caller clicks anything.
		StartSupport.idle(100);
	}

	/** Waits for the popup with that title and returns its message. */
	public static String popup(String title, long millis) {
		// Because this is a do-while, even a deadline of 0 gets one check.
		long end = System.currentTimeMillis() + millis;
		String shown = null;
		do {
			StartSupport.idle(100);
			View popup = ManagerSuperToast.getInstance().getCurrentShownView();
			// The title is read from the body text view and the message from the hint view; shown
			// keeps the last title seen, or null, for the failure message.
			shown = popup == null ? null : ((TextView) popup.findViewById(R.id.popup_message_body_message_text)).getText().toString();
			if (title.equals(shown)) {
				return ((TextView) popup.findViewById(R.id.popup_message_hint_message_text)).getText().toString();
			}
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("popup " + shown + ", not " + title);
	}

	/** Waits until the view with that id under parent shows the text. */
	public static void awaitText(View parent, int id, String text) {
		// The deadline is a fixed 15000 ms, and the check runs before the first wait, so text that
		// is already shown returns at once.
		long end = System.currentTimeMillis() + 15000;
		TextView view = null;
		while (System.currentTimeMillis() < end) {
			// The view is looked up again on every pass, so a replaced view is still found.
			view = (TextView) parent.findViewById(id);
			if (view != null && text.equals(view.getText().toString())) {
				return;
			}
			StartSupport.idle(200);
		}
		throw new AssertionError((view == null ? null : view.getText()) + ", not " + text);
	}

	/** Taps the shown popup, which leads to the account panel's open positions. */
	public static void tapPopup() {
		// Call this only while a popup is showing, for example after popup(...); with none shown,
		// getCurrentShownView gives null and the click throws.
		ManagerSuperToast.getInstance().getCurrentShownView().findViewById(R.id.popup_message_container).performClick();
		StartSupport.idle(1000);
	}

	/** Takes the shown popup away, as the user swipes it off. */
	public static void dismissPopup() {
		// This cancels every queued popup, not only the one on screen.
		ManagerSuperToast.getInstance().cancelAllSuperToasts();
		StartSupport.idle(100);
	}
}
