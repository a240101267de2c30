/*
 * Places a 0.1-lot EURUSD buy limit order with an expiry, 20 pips under the ask, through the order
 * screen's Pending tab. The test then checks the confirming popup and waits for the home chooser
 * to count one pending order. Finally it moves the stub server's bid below the order price, so the
 * server fills the order and it shows as one open position.
 */
package com.zenredor.sirix.order;

import static com.zenredor.sirix.order.OrderScreens.amount;
import static com.zenredor.sirix.order.OrderScreens.dismissPopup;
import static com.zenredor.sirix.order.OrderScreens.openOrder;
import static com.zenredor.sirix.order.OrderScreens.popup;
import static com.zenredor.sirix.order.OrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.utils.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PendingOrderTest {

	/** Waits until the home screen's positions chooser shows that label. */
	private static void awaitLabel(Activity home, String label) {
		// The check runs before the deadline test, so a label already shown returns without
		// waiting; withText needs the label's whole text to match.
		long end = System.currentTimeMillis() + 15000;
		while (withText(home.findViewById(R.id.all_positions_container), label) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + label);
			}
			StartSupport.idle(200);
		}
	}

	@Test
	public void buyLimitWithExpiryFillsWhenTheRateFalls() throws Exception {
		StubServer server = StartSupport.server();
		Activity home = StartSupport.login("10172", "pending172");
		Activity order = openOrder(home, "EURUSD");
		// The tab is found by its caption inside the sliding tabs.
		withText(order.findViewById(R.id.sliding_tabs), "Pending").performClick();
		StartSupport.idle(500);
		// All further lookups stay inside the pending form, whose ids repeat those of the market
		// form.
		View form = order.findViewById(R.id.new_pending_order);
		form.findViewById(R.id.buy_limit).performClick();
		amount(form, "0.1");
		// 20 pips under the ask
		double price = ServiceLocator.getRatesProvider().getRate("EURUSD").getAsk().doubleValue() - 0.002;
		// Locale.US forces "." as the decimal point whatever the default locale is; for example,
		// an ask of 1.08512 gives 1.08312, written as "1.08312", which is the same string the
		// popup message must quote.
		String at = String.format(Locale.US, "%.5f", price);
		((TextView) form.findViewById(R.id.at_price).findViewById(R.id.rate)).setText(at);
		// The expiry label is tapped before the submit, so the order goes out with the form's
		// expiry choice.
		form.findViewById(R.id.expiry_time_label).performClick();
		StartSupport.idle(300);
		form.findViewById(R.id.bottom_actions_container).performClick();
		// The popup's title names the order, and its message must quote the exact price string
		// that was typed.
		assertEquals("was placed at price " + at, popup("EURUSD Buy Limit order", 10000));
		// The popup is cleared before waiting on the home screen's positions chooser.
		dismissPopup();
		awaitLabel(home, "Pending orders (1)");
		// the ask falls to the order's price: the server fills it
		server.setBid("EURUSD", price - 0.0005);
		// The bid was set 0.0005 under the order price (1.08312 becomes 1.08262); the test waits
		// for the server's fill to show up in the chooser.
		awaitLabel(home, "Open positions (1)");
		// The assertion needs some view in the container to read exactly "Pending orders".
		assertNotNull(withText(home.findViewById(R.id.all_positions_container), "Pending orders"));
		StartSupport.closeAll();
	}
}
