/*
 * Places a market buy from the home screen with the OrderScreens helpers. It first checks that an
 * off-step amount is refused, then checks that a valid order's confirmation popup quotes the rates
 * provider's current ask.
 */
package com.zenredor.sirix.order;

import static com.zenredor.sirix.order.OrderScreens.marketOrder;
import static com.zenredor.sirix.order.OrderScreens.openOrder;
import static com.zenredor.sirix.order.OrderScreens.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.widgets.supertoast.ManagerSuperToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketOrderTest {

	@Test
	public void buyFromTheHomeScreenOpensAtTheServersAsk() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10171", "order171");
		Activity order = openOrder(home, "EURUSD");
		// an amount off the instrument's step (0.01 lot) is refused: the form stays, nothing is sent
		marketOrder(order, R.id.buy, "0.015");
		// The one-second wait lets a late close or toast show up before the two checks.
		StartSupport.idle(1000);
		assertFalse(order.isFinishing());
		assertNull(ManagerSuperToast.getInstance().getCurrentShownView());
		// The ask is read before the 0.1 order is placed, and the popup must quote that same price
		// in plain notation, so the test assumes no newer tick arrives in between.
		String ask = ServiceLocator.getRatesProvider().getRate("EURUSD").getAsk().toPlainString();
		marketOrder(order, R.id.buy, "0.1");
		assertEquals("was opened at price " + ask, popup("EURUSD Buy position", 10000));
		StartSupport.closeAll();
	}
}
