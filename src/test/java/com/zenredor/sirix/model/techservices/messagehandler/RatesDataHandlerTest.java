/*
 * Feeds rate ticks to RatesDataHandler as JSON parsed with the app's Gson factory, then reads the
 * result back from the AccountSession the handler writes into. The handler's UI event bus is a
 * proxy that ignores every call, so only the session's state is checked. The tests cover the up
 * and down marks for each price and formatting by each instrument's decimal precision. The
 * formatter is the shared one from ServiceLocator, so instruments added to it stay for later
 * ticks.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import static com.zenredor.sirix.model.backend.domain.Changes.CHANGES_DOWN;
import static com.zenredor.sirix.model.backend.domain.Changes.CHANGES_NONE;
import static com.zenredor.sirix.model.backend.domain.Changes.CHANGES_UP;
import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.backend.messages.RatesMessage;
import com.zenredor.sirix.model.backend.rawdata.RawInstrument;
import com.zenredor.sirix.model.backend.rawdata.RawRate;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.techservices.network.gson.GsonFactory;
import com.zenredor.sirix.utils.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

/** The rules the rates stream's ticks pass through before any screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class RatesDataHandlerTest {

	private final AccountSession session = new AccountSession();
	/**
	 * The session is the handler's target; tick() reads the latest rate for a name back from it.
	 */
	private final RatesDataHandler handler = new RatesDataHandler((IUiEventBus) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] {IUiEventBus.class}, (p, m, a) -> null), ServiceLocator.getDataFormatter(), session);

	/** One tick of the stream, as the stand-in server writes it. */
	private InstrumentRate tick(String name, String bid, String ask) {
		// Builds a one-element array from the name, bid, ask and a zero-time date; the bid and ask
		// go in unquoted, as JSON numbers.
		List<RawRate> rates = GsonFactory.create().fromJson("[{'Name':'" + name + "','BidRate':" + bid + ",'AskRate':" + ask
				+ ",'Time':'/Date(0)/'}]", new TypeToken<List<RawRate>>() {}.getType());
		handler.onRateMessage(new RatesMessage(rates));
		return session.getRates().get(name);
	}

	@Test
	public void eachMoveIsMarkedUpOrDownAndAnUnchangedPriceKeepsItsLastMark() {
		InstrumentRate rate = tick("EURUSD", "1.1", "1.1001");
		// The first tick has no earlier price to compare with, so it is marked NONE.
		assertEquals(CHANGES_NONE, rate.getBidChanges());
		rate = tick("EURUSD", "1.2", "1.1");
		// The bid moves from 1.1 to 1.2, which is up; the ask moves from 1.1001 to 1.1, which is
		// down.
		assertEquals(CHANGES_UP, rate.getBidChanges());
		assertEquals(CHANGES_DOWN, rate.getAskChanges());
		rate = tick("EURUSD", "1.2", "1.1");
		// Repeating the same prices keeps the previous UP and DOWN marks rather than falling back
		// to NONE.
		assertEquals(CHANGES_UP, rate.getBidChanges());
		assertEquals(CHANGES_DOWN, rate.getAskChanges());
		// The bid moves from 1.2 to 1.19, which turns it down.
		assertEquals(CHANGES_DOWN, tick("EURUSD", "1.19", "1.2").getBidChanges());
	}

	@Test
	public void ratesAreWrittenWithTheirInstrumentsDigits() {
		List<RawInstrument> instruments = GsonFactory.create().fromJson("[{'Name':'USDJPY','DecimalPrecision':3},"
				+ "{'Name':'US500','DecimalPrecision':1}]", new TypeToken<List<RawInstrument>>() {}.getType());
		ServiceLocator.getDataFormatter().getRatesFormatter().addInstruments(instruments);
		InstrumentRate yen = tick("USDJPY", "150.2", "150.214");
		// Precision 3 pads 150.2 to 150.200, and precision 1 writes 5200 as 5200.0. EURUSD, which
		// this test doesn't add, still gets five digits.
		assertEquals("150.200", yen.getBidFormatted());
		assertEquals("150.214", yen.getAskFormatted());
		assertEquals("5200.0", tick("US500", "5200", "5200.5").getBidFormatted());
		assertEquals("1.08500", tick("EURUSD", "1.085", "1.08512").getBidFormatted());
	}
}
