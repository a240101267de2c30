/*
 * Turns rate and favorites provider data into the sorted list handed to one rate listener. After
 * startLoadRates registers with both providers, the first rate push is applied at once; later
 * pushes only set mIsDataUpdated, which RateUpdateNotifier polls to call updateModel(). Favorites
 * changes and setSort rebuild immediately. Each rebuild is skipped unless the trading handler
 * reports valid positions, rates are loaded and a listener is set. In favorites mode, favorites
 * with no rate get placeholder rows, and the sorted result is then cut to favorites before
 * notifying.
 */
package com.zenredor.sirix.model.frontend.viewmodels.rates;

import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.providers.FavoritesProvider;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.model.frontend.providers.IListDataProvider;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.messagehandler.TradingDataHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;
import xdroid.core.Global;
import xdroid.core.ObjectUtils;

public class RatesViewModel {

    /**
     * Package-private dirty flag shared with RateUpdateNotifier: the rate listener sets it and the
     * notifier clears it before rebuilding.
     */
    boolean mIsDataUpdated;
    private final boolean mFilterByFavorites;
    private final ISortPreprocessor<InstrumentRate> mSortPreprocessor;
    private final IListDataProvider<InstrumentRate> mRatesProvider;
    private final InstrumentsProvider mInstrumentDataProvider;
    private final FavoritesProvider mFavoritesProvider;

    /**
     * Only decides whether a quote-less favorite gets a placeholder row; while null, no instrument
     * counts as having a position.
     */
    private Indexed<Position> mOpenedPositions;

    private IDataProvider.OnNewListDataListener<InstrumentRate> mOnRateUpdateListener;

    private IDataProvider.OnNewListDataListener<InstrumentRate> newRateListener = new IDataProvider.OnNewListDataListener<InstrumentRate>() {

        // Never reset, so after stopLoadRates and startLoadRates every push, including the first,
        // waits for the notifier.
        private boolean mFirstUpdate = true;

        @Override
        public void onFailed(RequestFailedInfo failedInfo) {
            notifyRateUpdateFailed(failedInfo);
        }

        @Override
        public void onNewData(Indexed<InstrumentRate> data) {
            // Set even on the first push, so the notifier's next tick rebuilds once more from a
            // fresh provider copy.
            mIsDataUpdated = true;
            // only the first update is applied at once; later ones are picked up by the periodic notifier
            if (mFirstUpdate) {
                updateModel(data);
                mFirstUpdate = false;
            }
        }
    };

    private final IDataProvider.OnNewDataListener<Set<String>> mFavoritesListener = new IDataProvider.OnNewDataListener<Set<String>>() {
        @Override
        public void onFailed(RequestFailedInfo failedInfo) {
            // not necessary implementation
        }

        @Override
        public void onNewData(Set<String> data) {
            // Bypasses the dirty flag; updateModel(Set) ignores the change entirely when not
            // filtering by favorites.
            updateModel(data);
        }
    };

    private final RateUpdateNotifier mDataUpdateNotifier;

    public RatesViewModel(IListDataProvider<InstrumentRate> ratesProvider,
                          InstrumentsProvider instrumentDataProvider,
                          FavoritesProvider favoritesProvider,
                          long dataUpdateInterval,
                          boolean filterByFavorites) {
        this(ratesProvider, instrumentDataProvider, favoritesProvider,
                dataUpdateInterval, filterByFavorites, new RateSortPreprocessor());
    }

    private RatesViewModel(IListDataProvider<InstrumentRate> ratesProvider,
                           InstrumentsProvider instrumentDataProvider,
                           FavoritesProvider favoritesProvider,
                           long datUpdateInterval,
                           boolean filterByFavorites,
                           ISortPreprocessor<InstrumentRate> sortPreprocessor) {
        mRatesProvider = ratesProvider;
        mInstrumentDataProvider = instrumentDataProvider;
        mFavoritesProvider = ObjectUtils.notNull(favoritesProvider);
        mDataUpdateNotifier = new RateUpdateNotifier(this, datUpdateInterval);
        mFilterByFavorites = filterByFavorites;
        mSortPreprocessor = ObjectUtils.notNull(sortPreprocessor);
    }

    private boolean isFavoriteInstrument(String instrumentName) {
        return mFavoritesProvider.isFavoriteInstrument(instrumentName);
    }

    /**
     * Linear scan by name; a null name or no positions set gives false.
     */
    private boolean isOpenPositionExistForInstrument(String instrumentName) {
        if (instrumentName != null && mOpenedPositions != null) {
            for (int i = 0; i < mOpenedPositions.size(); i++) {
                if (instrumentName.equals(mOpenedPositions.get(i).getInstrumentName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetched from the global container on every rebuild; while positions are invalid no rebuild
     * reaches the listener.
     */
    private boolean isPositionsValid() {
        final TradingDataHandler messageHandler = Global.getSingleton(Container.class).get(TradingDataHandler.class);
        return messageHandler.isPositionsValid();
    }

    /**
     * E.g. a favorite whose trade mode is not FULL still counts when an open position has its
     * name.
     */
    private boolean isTradeAbleOrHasOpenedPositions(Instrument instrument) {
        return isOpenPositionExistForInstrument(instrument.getName())
                || instrument.getTradeMode() == TradeMode.FULL;
    }

    final void notifyRateUpdate(Indexed<InstrumentRate> rates) {
        if (mOnRateUpdateListener != null) {
            mOnRateUpdateListener.onNewData(rates);
        }
    }

    private void performSortAndNotify(ArrayListExt<InstrumentRate> rates) {
        // The listener is notified only from onSortFinished, so timing and thread follow whenever
        // the preprocessor calls back.
        mSortPreprocessor.sort(rates, new ISortPreprocessor.OnSortListener<InstrumentRate>() {
            @Override
            public void onSortFinished(ArrayListExt<InstrumentRate> result) {
                notifyRateUpdate(filterFavoritesIfNeed(result));
            }
        });
    }

    final void updateModel() {
        updateModel(mRatesProvider.copyAllData());
    }

    private void updateModel(Set<String> favoritesInstrumentsNames) {
        if (isFilterByFavorites()) {
            updateModel(mRatesProvider.copyAllData(), favoritesInstrumentsNames);
        }
    }

    private void updateModel(ArrayListExt<InstrumentRate> instruments, Set<String> favoritesInstrumentsNames) {
        // Every rebuild path ends here, so failing either check silently drops that update with no
        // failure callback.
        if (isPositionsValid() && mRatesProvider.isDataLoaded()) {
            if (mOnRateUpdateListener != null) {
                if (isFilterByFavorites()) {
                    // Keyed by name, so duplicate names keep only the last rate seen.
                    HashMap<String, InstrumentRate> ratesMap = new HashMap<>();
                    for (InstrumentRate rate : instruments) {
                        ratesMap.put(rate.getName(), rate);
                    }

                    // E.g. favorites {A, B} and rates for A only: B gets a placeholder if its
                    // instrument is FULL or has an open position, otherwise B is omitted.
                    for (String favoritesInstrumentName : ObjectUtils.notNull(favoritesInstrumentsNames)) {
                        if (!ratesMap.containsKey(favoritesInstrumentName)) {
                            Instrument instrument = mInstrumentDataProvider.getInstrument(favoritesInstrumentName);
                            if (instrument != null) {
                                if (isTradeAbleOrHasOpenedPositions(instrument)) {
                                    // The placeholder carries only name, trade mode and the
                                    // current time as its rate time.
                                    InstrumentRate rate = new InstrumentRate();
                                    rate.setName(favoritesInstrumentName);
                                    rate.setTradeMode(instrument.getTradeMode());
                                    rate.setTime(Calendar.getInstance());
                                    ratesMap.put(favoritesInstrumentName, rate);
                                }
                            }
                        }
                    }
                    // HashMap value order is unspecified; the sort that follows sets the final
                    // order.
                    instruments = new ArrayListExt<>(ratesMap.values());
                }
                // In favorites mode the list may still hold non-favorite rates;
                // filterFavoritesIfNeed drops them after sorting.
                performSortAndNotify(instruments);
            }
        }
    }

    /**
     * Snapshots favorites only in favorites mode; otherwise null is passed and never read.
     */
    private void updateModel(Indexed<InstrumentRate> data) {
        Set<String> favoritesInstrumentsNames;
        if (isFilterByFavorites()) {
            favoritesInstrumentsNames = mFavoritesProvider.copyAllData();
        } else {
            favoritesInstrumentsNames = null;
        }
        updateModel(data, favoritesInstrumentsNames);
    }

    private void updateModel(Indexed<InstrumentRate> data, Set<String> favoritesInstrumentsNames) {
        ArrayListExt<InstrumentRate> rates;
        // An ArrayListExt is passed on as the same object, so the sort receives it directly; any
        // other Indexed is copied into a new list.
        if (data instanceof ArrayListExt) {
            rates = (ArrayListExt<InstrumentRate>)data;
        } else {
            rates = new ArrayListExt<>();
            rates.addAll(data);
        }
        updateModel(rates, favoritesInstrumentsNames);
    }

    /**
     * Checks each rate against the provider's current favorites, not the set snapshotted for the
     * placeholder rows.
     */
    protected ArrayListExt<InstrumentRate> filterFavoritesIfNeed(ArrayListExt<InstrumentRate> instrumentRates) {
        if (isFilterByFavorites()) {
            ArrayListExt<InstrumentRate> favoriteRates = new ArrayListExt<>();
            for (int i = 0; i < instrumentRates.size(); i++) {
                if (isFavoriteInstrument(instrumentRates.get(i).getName())) {
                    favoriteRates.add(instrumentRates.get(i));
                }
            }
            instrumentRates = favoriteRates;
        }
        return instrumentRates;
    }

    protected boolean isFilterByFavorites() {
        return mFilterByFavorites;
    }

    protected void notifyRateUpdateFailed(RequestFailedInfo error) {
        if (mOnRateUpdateListener != null) {
            mOnRateUpdateListener.onFailed(error);
        }
    }

    public void setOpenedPositions(Indexed<Position> openedPositions) {
        mOpenedPositions = openedPositions;
    }

    public void setRateUpdateListener(IDataProvider.OnNewListDataListener<InstrumentRate> onRateUpdateListener) {
        mOnRateUpdateListener = onRateUpdateListener;
    }

    /**
     * Rebuilds right away with the new sort instead of waiting for new data.
     */
    public void setSort(int sort) {
        mSortPreprocessor.setSort(sort);
        updateModel();
    }

    /**
     * Listeners are registered before the notifier starts, so the first poll tick can already see
     * a pushed update.
     */
    public void startLoadRates() {
        mRatesProvider.addOnNewDataListener(newRateListener);
        mFavoritesProvider.addOnNewDataListener(mFavoritesListener);
        mDataUpdateNotifier.start();
    }

    public void stopLoadRates() {
        // Ending the notifier first means no further ticks are posted, though one already queued
        // may still rebuild once.
        mDataUpdateNotifier.stop();

        mRatesProvider.removeOnNewDataListener(newRateListener);
        mFavoritesProvider.removeOnNewDataListener(mFavoritesListener);
    }
}
