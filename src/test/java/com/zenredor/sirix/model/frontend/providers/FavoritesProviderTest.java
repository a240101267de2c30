/*
 * Checks that favourites start as the brand's tradable instruments and are stored per logged-in
 * user. The provider is built over a proxy ILoginService whose getLatestCredentials returns the
 * test's user field; every other method returns null. Changing that field therefore switches user
 * without a login. Instruments reach the shared instruments provider first, through a session
 * start event, since the defaults are drawn from them.
 */
package com.zenredor.sirix.model.frontend.providers;

import static org.junit.Assert.assertEquals;

import com.zenredor.sirix.model.backend.ILoginService;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.uievents.SessionStartedEvent;
import com.zenredor.sirix.utils.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

/** Where the favourites come from and where they are kept. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesProviderTest {

	/**
	 * Read on each getLatestCredentials call, so a change takes effect at the provider's next
	 * read.
	 */
	private Credentials user;

	/** The provider as a new start of the app makes it, for the user logged in. */
	private FavoritesProvider favorites() {
		return new FavoritesProvider((ILoginService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ILoginService.class},
				(p, m, a) -> m.getName().equals("getLatestCredentials") ? user : null));
	}

	private static Instrument instrument(String name, TradeMode mode) {
		Instrument instrument = new Instrument();
		instrument.setName(name);
		instrument.setTradeMode(mode);
		instrument.setShown(true);
		return instrument;
	}

	@Test
	public void favouritesStartFromTheBrandsTradableOnesAndAreKeptPerUser() {
		// XAUUSD is close-only and is left out. USDJPY is fully tradable yet is also absent from
		// the expected starting set, so the defaults depend on the brand and not on trade mode
		// alone.
		ServiceLocator.getInstrumentsProvider().onSessionStartedEvent(new SessionStartedEvent(null, Arrays.asList(instrument("EURUSD", TradeMode.FULL),
				instrument("GBPUSD", TradeMode.FULL), instrument("XAUUSD", TradeMode.CLOSE), instrument("USDJPY", TradeMode.FULL)), Collections.emptyList()));
		user = new Credentials("10001", "demo123", "Demo");
		FavoritesProvider favorites = favorites();
		assertEquals("[EURUSD, GBPUSD]", new TreeSet<>(favorites.getFavoriteInstruments()).toString());
		favorites.addFavoriteInstrument("USDJPY");
		favorites.removeFavoriteInstrument("EURUSD");
		user = new Credentials("20001", "live123", "Live");
		// The same provider, asked for another user, returns that user's defaults rather than the
		// first user's edits.
		assertEquals("[EURUSD, GBPUSD]", new TreeSet<>(favorites.getFavoriteInstruments()).toString());
		user = new Credentials("10001", "demo123", "Demo");
		// A new provider for the first user shows that user's edits, so they were stored and not
		// only held in the old instance.
		assertEquals("[GBPUSD, USDJPY]", new TreeSet<>(favorites().getFavoriteInstruments()).toString());
	}
}
