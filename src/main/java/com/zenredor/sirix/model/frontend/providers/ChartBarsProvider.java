/*
 * Keeps one SingleChartBarsProvider per instrument name and chart period pair, created when a
 * listener first asks for that pair. It passes chart bar and chart error events from the event bus
 * to the matching provider. History requests go to the market executor service with a start time
 * converted to server time through AccountProvider. Each single provider receives this object as
 * its LoadChartListener, so it can request more history through the same path.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.OnFailureListener;
import com.zenredor.sirix.model.backend.domain.ChartBar;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;
import com.zenredor.sirix.model.frontend.uievents.ChartBarsErrorEvent;
import com.zenredor.sirix.model.frontend.uievents.ChartBarsEvent;
import com.zenredor.sirix.model.frontend.utils.RatesFormatter;
import com.zenredor.sirix.model.techservices.tradingserver.SessionHolder;

import java.util.HashMap;
import java.util.Map;

import xdroid.collections.Indexed;

public class ChartBarsProvider
	implements IUiEventSubscriber, LoadChartListener {

	@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
	private static final String LOG_TAG = ChartBarsProvider.class.getSimpleName();

	private final IMarketActionExecutorService mMarketExecutorService;
	private final IListDataProvider<InstrumentRate> mRatesProvider;
	private final RatesFormatter mRatesFormatter;
	private final AccountProvider mAccountProvider;
	/**
	 * Keyed by ChartBarId, so a lookup needs a name and period equal to the ones used when the
	 * provider was created.
	 */
	private final Map<ChartBarId, SingleChartBarsProvider> mSingleChartBarsProviders;

	public ChartBarsProvider(IMarketActionExecutorService pMarketExecutorService, IListDataProvider<InstrumentRate> pRatesProvider,
							 RatesFormatter pRatesFormatter, AccountProvider pAccountProvider) {
		mMarketExecutorService = pMarketExecutorService;
		mRatesProvider = pRatesProvider;
		mRatesFormatter = pRatesFormatter;
		mAccountProvider = pAccountProvider;

		mSingleChartBarsProviders = new HashMap<>();
	}

	private SingleChartBarsProvider getOrCreateSingleChartBarsProvider(String pInstrumentName, ChartPeriod pChartPeriod) {
		SingleChartBarsProvider singleChartBarsProvider = getSingleChartBarsProvider(pInstrumentName, pChartPeriod);
		if (singleChartBarsProvider == null) {
			singleChartBarsProvider = new SingleChartBarsProvider(mRatesProvider, mRatesFormatter, mAccountProvider,
				pInstrumentName, pChartPeriod, this);
			putSingleChartBarsProvider(pInstrumentName, pChartPeriod, singleChartBarsProvider);
		}
		return singleChartBarsProvider;
	}

	private SingleChartBarsProvider getSingleChartBarsProvider(String pInstrumentName, ChartPeriod pChartPeriod) {
		return mSingleChartBarsProviders.get(new ChartBarId(pInstrumentName, pChartPeriod));
	}

	private void putSingleChartBarsProvider(String pInstrumentName, ChartPeriod pChartPeriod,
											SingleChartBarsProvider pSingleChartBarsProvider) {
		mSingleChartBarsProviders.put(new ChartBarId(pInstrumentName, pChartPeriod), pSingleChartBarsProvider);
	}

	public void addOnChartBarsListener(String pInstrumentName, ChartPeriod pChartPeriod, boolean pRequestServerSide,
									   OnChartBarsListener pOnChartBarsListener) {
		// The provider is created before any history request goes out, because the event handlers
		// below drop events for pairs that have no provider.
		SingleChartBarsProvider singleChartBarsProvider = getOrCreateSingleChartBarsProvider(pInstrumentName, pChartPeriod);
		if (pRequestServerSide) {
			// The listener serves as the failure callback for this request and then also receives
			// data from the single provider.
			loadChartHistory(pInstrumentName, pChartPeriod, pOnChartBarsListener);
		}
		singleChartBarsProvider.addOnNewDataListener(pOnChartBarsListener);
	}

	public Indexed<ChartBar> getAllData(String pInstrumentName, ChartPeriod pChartPeriod) {
		SingleChartBarsProvider singleChartBarsProvider = getSingleChartBarsProvider(pInstrumentName, pChartPeriod);
		// Returns null when no listener has ever been added for this pair.
		return singleChartBarsProvider == null ? null : singleChartBarsProvider.getAllData();
	}

	public boolean isSessionNull() {
		// False whenever the executor is not a SessionHolder.
		return mMarketExecutorService instanceof SessionHolder && ((SessionHolder)mMarketExecutorService).isSessionNull();
	}

	@Override
	public void loadChartHistory(String pInstrumentName, ChartPeriod pChartPeriod, int pCount, boolean pIncludeCurrent,
								 OnFailureListener pOnFailureListener) {
		// The start is pCount periods before now; with an interval of 60000 and a count of 1000 it
		// lands 60,000,000 before the current time, in the same units as currentTimeMillis.
		final long startTime = System.currentTimeMillis() - pChartPeriod.getTimeInterval() * pCount;
		final long serverStartTime = mAccountProvider.convertToServerTime(startTime);
		mMarketExecutorService.loadChartHistory(serverStartTime, pCount, pInstrumentName, pChartPeriod, pIncludeCurrent, pOnFailureListener);
	}

	public void loadChartHistory(String pInstrumentName, ChartPeriod pChartPeriod, OnFailureListener pOnFailureListener) {
		// Default request: 1000 bars, including the current one.
		loadChartHistory(pInstrumentName, pChartPeriod, 1000, true, pOnFailureListener);
	}

	@Subscribe
	public void onChartBarErrorEvent(ChartBarsErrorEvent pChartBarsErrorEvent) {
		final SingleChartBarsProvider singleChartBarsProvider =
			getSingleChartBarsProvider(pChartBarsErrorEvent.instrumentName, pChartBarsErrorEvent.chartPeriod);
		if (singleChartBarsProvider != null) {
			singleChartBarsProvider.onChartBarLoadError(pChartBarsErrorEvent.requestFailedInfo);
		}
	}

	@Subscribe
	public void onChartBarEvent(ChartBarsEvent pChartBarsEvent) {
		final SingleChartBarsProvider singleChartBarsProvider =
			getSingleChartBarsProvider(pChartBarsEvent.instrumentName, pChartBarsEvent.chartPeriod);
		if (singleChartBarsProvider != null) {
			singleChartBarsProvider.onNewChartBars(pChartBarsEvent);
		}
	}

	public void removeOnChartBarsListener(OnChartBarsListener pOnChartBarsListener) {
		// The listener's pair is unknown here, so it is removed from every single provider.
		for (SingleChartBarsProvider singleChartBarsProvider : mSingleChartBarsProviders.values()) {
			singleChartBarsProvider.removeOnNewDataListener(pOnChartBarsListener);
		}
	}

	public void subscribeForNewSession(SessionHolder.OnSessionListener pListener) {
		// With any other executor type the listener is not registered.
		if (mMarketExecutorService instanceof SessionHolder) {
			SessionHolder sessionHolder = (SessionHolder)mMarketExecutorService;
			sessionHolder.setOnSessionListener(pListener);
		}
	}

	/**
	 * Map key for one instrument and period. equals and hashCode both use the two fields, so equal
	 * keys hash alike; a null name only matches another null name.
	 */
	class ChartBarId {

		final String instrumentName;
		final ChartPeriod period;

		ChartBarId(String pInstrumentName, ChartPeriod pPeriod) {
			instrumentName = pInstrumentName;
			period = pPeriod;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof ChartBarId)) return false;

			ChartBarId that = (ChartBarId)o;

			if (!(instrumentName != null ? instrumentName.equals(that.instrumentName) : that.instrumentName == null)) return false;
			// The periods are compared by reference.
			if (period != that.period) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result;
			result = (instrumentName != null ? instrumentName.hashCode() : 0);
			// Combines the two field hashes as 31 times the name hash plus the period hash, with 0
			// standing in for either null field.
			result = 31 * result + (period != null ? period.hashCode() : 0);
			return result;
		}
	}

	/**
	 * Callbacks for one instrument and period: full data along with whether history has loaded,
	 * plus separate calls when the last bar is added or updated, and the failure callback it
	 * extends.
	 */
	public interface OnChartBarsListener
		extends OnFailureListener {

		void lastChartBarAdded(ChartBar pLastChartBar);

		void lastChartBarUpdated(ChartBar pLastChartBar);

		void onNewData(Indexed<ChartBar> pAll, boolean pIsHistoryLoaded);

	}

}
