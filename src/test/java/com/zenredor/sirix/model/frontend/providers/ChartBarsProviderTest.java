/*
 * Checks how bar providers build the chart from loaded history and live EURUSD rates. Listeners
 * and a stub history loader write plain strings into two shared lists, so assertions compare whole
 * event and request logs. One test moves weekly and one-minute bars with rates. The other shows
 * that separate periods issue separate server loads and keep separate bar lists.
 */
package com.zenredor.sirix.model.frontend.providers;

import static com.zenredor.sirix.model.backend.data.ChartPeriod.MINUTES_1;
import static com.zenredor.sirix.model.backend.data.ChartPeriod.MINUTES_5;
import static com.zenredor.sirix.model.backend.data.ChartPeriod.WEEK_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.ChartBar;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.uievents.ChartBarsEvent;
import com.zenredor.sirix.model.frontend.uievents.RateEvent;
import com.zenredor.sirix.utils.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import xdroid.collections.Indexed;

/** How the chart's bars are built from the server's history and the rates stream, per period. */
@RunWith(RobolectricTestRunner.class)
public class ChartBarsProviderTest {

	/**
	 * Each listener event as "<listener name> <event>"; shared by every listener a test registers.
	 */
	private final List<String> heard = new ArrayList<>();
	/**
	 * History requests from the stub loader, as "symbol period count flag"; shared by every
	 * provider built in one test.
	 */
	private final List<String> requests = new ArrayList<>();

	private ChartBarsProvider.OnChartBarsListener listener(String name) {
		return new ChartBarsProvider.OnChartBarsListener() {
			public void lastChartBarAdded(ChartBar bar) { heard.add(name + " added"); }
			public void lastChartBarUpdated(ChartBar bar) { heard.add(name + " updated"); }
			public void onNewData(Indexed<ChartBar> all, boolean loaded) { heard.add(name + " " + all.size() + " bars"); }
			public void onFailed(RequestFailedInfo info) { heard.add(name + " failed"); }
		};
	}

	private SingleChartBarsProvider provider(ChartPeriod period) {
		// The loader lambda only records the request, so no bars arrive from it; tests feed bars
		// through onNewChartBars.
		SingleChartBarsProvider provider = new SingleChartBarsProvider(ServiceLocator.getRatesProvider(),
				ServiceLocator.getDataFormatter().getRatesFormatter(), new AccountProvider(), "EURUSD", period,
				(name, p, count, current, l) -> requests.add(name + " " + p + " " + count + " " + current));
		provider.addOnNewDataListener(listener("chart"));
		return provider;
	}

	private static ChartBar bar(long start, double price, ChartPeriod period) {
		ChartBar bar = new ChartBar(price);
		Calendar time = CommonUtils.getCalendar();
		time.setTimeInMillis(start);
		bar.setStartTime(time);
		bar.setPeriod(period);
		return bar;
	}

	private static void rate(double bid) {
		InstrumentRate rate = new InstrumentRate("EURUSD");
		rate.setBid(BigDecimal.valueOf(bid));
		ServiceLocator.getRatesProvider().onRateUpdateEvent(new RateEvent(Collections.singletonList(rate)));
	}

	@Test
	public void aRateMovesTheCurrentBarUntilItsPeriodEndsThenANewBarStartsOnTheGrid() {
		long now = System.currentTimeMillis(), day = 24 * 3600000L;
		SingleChartBarsProvider week = provider(WEEK_1);
		week.addOnNewDataListener(listener("header"));
		// The second bar began a day ago, so the coming rate falls inside its week and updates it
		// in place.
		week.onNewChartBars(Arrays.asList(bar(now - 8 * day, 1.0, WEEK_1), bar(now - day, 1.1, WEEK_1)));
		rate(1.12);
		ChartBar current = week.getAllData().get(1);
		assertEquals(1.12, current.getClose(), 0);
		assertEquals(1.12, current.getHigh(), 0);
		// The low stays at the bar's starting price, because a higher rate raises only the close
		// and the high.
		assertEquals(1.1, current.getLow(), 0);
		// Sorted because the order in which the two listeners are called is not fixed; each must
		// hear the two loaded bars and one update.
		Collections.sort(heard);
		assertEquals("[chart 2 bars, chart updated, header 2 bars, header updated]", heard.toString());

		// 150000 ms ago is two and a half minute-periods, so the current minute bar has already
		// ended.
		long start = now - 150000;
		SingleChartBarsProvider minute = provider(MINUTES_1);
		minute.onNewChartBars(Collections.singletonList(bar(start, 1.2, MINUTES_1)));
		rate(1.3);
		List<ChartBar> bars = minute.getAllData();
		assertEquals(2, bars.size());
		// The new bar starts on the old bar's grid, not at the current time: 150000 elapsed holds
		// two whole 60000 periods, so it starts at start + 120000. It opens at the previous close,
		// 1.2.
		assertEquals(start + 120000, bars.get(1).getStartTime().getTimeInMillis());
		assertEquals(1.2, bars.get(1).getOpen(), 0);
		assertEquals(1.3, bars.get(1).getClose(), 0);
		// The week provider also wrote to this list, so the one entry shows that only the minute
		// provider asked for history.
		assertEquals("[EURUSD MINUTES_1 4 false]", requests.toString());
	}

	@Test
	public void eachPeriodLoadsAndKeepsItsOwnBars() {
		List<Object> loads = new ArrayList<>();
		// The proxy server records each call's arguments as one list and does nothing else.
		IMarketActionExecutorService server = (IMarketActionExecutorService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IMarketActionExecutorService.class}, (p, m, a) -> loads.add(Arrays.asList(a)));
		ChartBarsProvider charts = new ChartBarsProvider(server, ServiceLocator.getRatesProvider(),
				ServiceLocator.getDataFormatter().getRatesFormatter(), new AccountProvider());
		long now = System.currentTimeMillis();
		charts.addOnChartBarsListener("EURUSD", MINUTES_1, true, listener("1m"));
		charts.addOnChartBarsListener("EURUSD", MINUTES_5, true, listener("5m"));
		// The second recorded call is the five-minute load, made after the one-minute listener's
		// load.
		List<?> load = (List<?>) loads.get(1);
		assertEquals(Arrays.asList(1000, "EURUSD", MINUTES_5, true), load.subList(1, 5));
		// The first argument is a start time about 1000 five-minute intervals back; a minute of
		// slack covers the time between now and the call.
		assertTrue(Math.abs((Long) load.get(0) - (now - 1000 * MINUTES_5.getTimeInterval())) < 60000);
		charts.onChartBarEvent(new ChartBarsEvent(Arrays.asList(bar(now - 600000, 1.1, MINUTES_5), bar(now - 300000, 1.2, MINUTES_5)),
				"EURUSD", MINUTES_5));
		// Only the five-minute listener hears the event, and the one-minute bars stay empty.
		assertEquals("[5m 2 bars]", heard.toString());
		assertEquals(0, charts.getAllData("EURUSD", MINUTES_1).size());
	}
}
