/*
 * Keeps the bars of one instrument and chart period in a map ordered by start time, and keeps the
 * newest bar live from the rates feed. Batches passed to onNewChartBars are merged into the map
 * and sent in full to every listener through notifyNewData, which then replays the current rates.
 * After that, each matching rate goes through notifyLastUpdated. It either updates the last bar,
 * or, once that bar has expired, opens a new one and asks the load listener for more history. The
 * rates subscription is held only while at least one chart listener is registered.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.OnFailureListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.Changes;
import com.zenredor.sirix.model.backend.domain.ChartBar;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.providers.ChartBarsProvider.OnChartBarsListener;
import com.zenredor.sirix.model.frontend.providers.IDataProvider.OnNewListDataListener;
import com.zenredor.sirix.model.frontend.uievents.ChartBarsEvent;
import com.zenredor.sirix.model.frontend.utils.RatesFormatter;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;

/*package*/ class SingleChartBarsProvider implements OnFailureListener {
    /*package*/ boolean mIsDataLoaded;

    /*package*/ final String mInstrumentName;
    /*package*/ final TreeMap<Long, ChartBar> mChartBars;
    private final IListDataProvider<InstrumentRate> mRatesProvider;
    /**
     * Maps each listener to whether it has already received the full bar list; lastChartBarUpdated
     * goes only to listeners marked true.
     */
    private final Map<OnChartBarsListener, Boolean> mListeners;
    private final RatesFormatter mRatesFormatter;
    private final AccountProvider mAccountProvider;
    private final LoadChartListener mLoadChartListener;
    private final ChartPeriod mChartPeriod;
    /**
     * Set by onNewChartBars when the latest batch held exactly three bars; it decides whether a
     * bar opened on expiry is announced as added.
     */
    private boolean mIsChartHistoryLoaded;

    /**
     * Pairs a bar with whether listeners must be told it was added rather than updated.
     */
    private static class ChartBarWrapper {
        boolean isNew;
        ChartBar chartBar;

        ChartBarWrapper(boolean isNew, ChartBar chartBar) {
            this.isNew = isNew;
            this.chartBar = chartBar;
        }
    }

    SingleChartBarsProvider(IListDataProvider<InstrumentRate> ratesProvider, RatesFormatter formatter,
                            AccountProvider accountProvider, String instrumentName, ChartPeriod chartPeriod,
                            LoadChartListener loadChartListener) {
        mRatesProvider = ratesProvider;
        mRatesFormatter = formatter;
        mAccountProvider = accountProvider;
        mLoadChartListener = loadChartListener;
        mInstrumentName = instrumentName;
        mChartPeriod = chartPeriod;
        mChartBars = new TreeMap<>();
        mListeners = new HashMap<>();

    }

    private OnNewListDataListener<InstrumentRate> mOnNewRateListener = new OnNewListDataListener<InstrumentRate>() {
        @Override public void onFailed(RequestFailedInfo info) {
            onChartBarLoadError(info);
        }

        @Override public void onNewData(Indexed<InstrumentRate> rates) {
            // Rates are ignored until notifyNewData has run and at least one bar exists, so this
            // path never creates the first bar.
            if (mIsDataLoaded && mChartBars.size() != 0) {
                for (int i = 0; i < rates.size(); i++) {
                    InstrumentRate rate = rates.get(i);

                    // Rates for other instruments, or without a bid, are skipped.
                    if (rate.getName().equals(mInstrumentName) && rate.getBid() != null) {
                        notifyLastUpdated(rate.getBid().doubleValue(), rate.getBidChanges());
                    }
                }
            }
        }
    };

    /**
     * The bid is the bar's starting value, and the close text is formatted for this instrument.
     */
    private ChartBar createChartBar(double bid, long timeServer) {
        ChartBar chartBar = new ChartBar(bid);

        chartBar.setCloseFormatted(formatRate(bid));
        chartBar.setPeriod(mChartPeriod);

        Calendar chartBarTime = CommonUtils.getCalendar();

        chartBarTime.setTimeInMillis(timeServer);
        chartBar.setStartTime(chartBarTime);

        return chartBar;
    }

    private String formatRate(Object value) {
        return mRatesFormatter.format(mInstrumentName, value);
    }

    private long getDiffWithServer() {
        return mAccountProvider.getAccount().getDiffWithServerTime();
    }

    /**
     * Returns the newest bar, or a fresh one when the newest has expired by local time shifted by
     * the account's server offset, or when the map is empty.
     */
    private ChartBarWrapper getOrCreateLastChartBar(double bid) {
        ChartBar chartBar;

        boolean requested = false;

        if (mChartBars.size() > 0) {
            chartBar = mChartBars.get(mChartBars.lastKey());

            long currentTimeLocal = System.currentTimeMillis();

            if (chartBar.isExpiredTillTimeLocal(currentTimeLocal, getDiffWithServer())) {
                long currentTimeServer = mAccountProvider.convertToServerTime(currentTimeLocal);
                // The new bar starts on the period boundary after the expired bar, not at the raw
                // current time, so bars stay evenly spaced.
                ChartBar newChartBar = createChartBar(bid, getTimePart(currentTimeServer, chartBar));

                // The new bar continues from the previous close and keeps its changes until the
                // caller overwrites them.
                newChartBar.setOpen(chartBar.getClose());
                newChartBar.setChanges(chartBar.getChanges());
                // A bar opened on expiry counts as new only if the last history batch had three
                // bars; otherwise listeners just get an update.
                requested = mIsChartHistoryLoaded;

                mChartBars.put(newChartBar.getStartTime().getTimeInMillis(), newChartBar);

                // Asks for more history for this instrument and period; failures come back to
                // onFailed here.
                mLoadChartListener.loadChartHistory(mInstrumentName, mChartPeriod, 4, false, this);

                chartBar = newChartBar;
            }
        } else {
            // With no bars yet, the first bar starts at the current local time and is always
            // reported as new.
            chartBar = createChartBar(bid, System.currentTimeMillis());
            requested = true;

            mChartBars.put(chartBar.getStartTime().getTimeInMillis(), chartBar);
        }

        return new ChartBarWrapper(requested, chartBar);
    }

    // Aligns the server time to the start of the period that continues from the last bar
    private long getTimePart(long currentTimeServer, ChartBar lastChartBar) {
        long startTimeUTC = currentTimeServer;
        long timeInterval = lastChartBar.getPeriod().getTimeInterval();
        // Example: last start 1000, interval 60000, server time 130500 gives (130500 - 1000) %
        // 60000 = 9500, so the result is 121000, two periods after the last bar.
        return startTimeUTC - (startTimeUTC - lastChartBar.getStartTime().getTimeInMillis()) % timeInterval;
    }

    private void start() {
        // Rate updates stay ignored until the next notifyNewData sets this again.
        mIsDataLoaded = false;
        mRatesProvider.addOnNewDataListener(mOnNewRateListener);
    }

    private void stop() {
        mRatesProvider.removeOnNewDataListener(mOnNewRateListener);
        mIsDataLoaded = false;
    }

    @Override public void onFailed(RequestFailedInfo info) {
        notifyFailed(info);
    }

    public void addOnNewDataListener(OnChartBarsListener listener) {
        // The first listener starts the rates subscription.
        if (mListeners.size() == 0) {
            start();
        }

        // A new listener is marked as not yet having the full list, so it gets no updates before
        // notifyNewData.
        mListeners.put(listener, false);

        // When bars already exist, every listener, not only the new one, gets the full list again.
        if (mChartBars.size() > 0) {
            notifyNewData(false);
        }
    }

    public ArrayListExt<ChartBar> getAllData() {
        // Values come in ascending start-time order because the map is a TreeMap.
        return new ArrayListExt<>(mChartBars.values());
    }

    protected void notifyFailed(RequestFailedInfo info) {
        for (OnChartBarsListener onChartBarsListener : mListeners.keySet()) {
            onChartBarsListener.onFailed(info);
        }
    }

    protected void notifyLastAdded(ChartBar lastChartBar) {
        for (OnChartBarsListener onChartBarsListener : mListeners.keySet()) {
            onChartBarsListener.lastChartBarAdded(lastChartBar);
        }
    }

    protected void notifyLastUpdated(double bid, Changes changes) {
        ChartBarWrapper chartBarWrapper = getOrCreateLastChartBar(bid);

        ChartBar lastChartBar = chartBarWrapper.chartBar;

        lastChartBar.setChanges(changes);
        lastChartBar.setClose(bid);
        lastChartBar.setCloseFormatted(formatRate(bid));

        // High and low only widen to take in the new bid; they never shrink.
        if(lastChartBar.getHigh() < bid) {
            lastChartBar.setHigh(bid);
        }

        if(lastChartBar.getLow() > bid) {
            lastChartBar.setLow(bid);
        }

        // When the bar is new, notifyLastAdded already reaches every listener, so the loop stops
        // after it. Otherwise each listener that has its data gets lastChartBarUpdated.
        for (Map.Entry<OnChartBarsListener, Boolean> onChartBarsListener : mListeners.entrySet()) {
            if (chartBarWrapper.isNew) {
                notifyLastAdded(lastChartBar);
                break;
            } else {
                if (onChartBarsListener.getValue()) {
                    onChartBarsListener.getKey().lastChartBarUpdated(lastChartBar);
                }
            }
        }
    }

    protected void notifyNewData(boolean adjustIndex) {
        // Marks data as loaded before notifying, so the rate replay below is not filtered out.
        mIsDataLoaded = true;

        for (Map.Entry<OnChartBarsListener, Boolean> onChartBarsListener : mListeners.entrySet()) {
            onChartBarsListener.getKey().onNewData(getAllData(), adjustIndex);
            // Each listener gets its own fresh list and is then allowed to receive last-bar
            // updates.
            onChartBarsListener.setValue(true);
        }

        if (mRatesProvider.isDataLoaded()) {
            // Replays the rates already held, so the last bar catches up with the current bid at
            // once.
            mOnNewRateListener.onNewData(mRatesProvider.copyAllData());
        }
    }

    public void onChartBarLoadError(RequestFailedInfo info) {
        for (OnChartBarsListener onChartBarsListener : mListeners.keySet()) {
            onChartBarsListener.onFailed(info);
        }
    }

    public void onNewChartBars(ChartBarsEvent event) {
        onNewChartBars(event.candleSticks);
    }

    public void onNewChartBars(Collection<ChartBar> chartBars) {
        // True when bars were present before this batch; it is passed to listeners as adjustIndex.
        boolean dataLoadedAlready = mChartBars.size() > 0;

        // Only a batch of exactly three bars is treated as loaded history and stitched to its
        // neighbours.
        mIsChartHistoryLoaded = chartBars.size() == 3;

        for (ChartBar chartBar : chartBars) {
            // A bar with the same start time replaces the stored one.
            mChartBars.put(chartBar.getStartTime().getTimeInMillis(), chartBar);
        }

        if (mIsChartHistoryLoaded) {
            applyChartBarsFromLoadedHistory(chartBars);
        }

        notifyNewData(dataLoadedAlready);
    }

    private void applyChartBarsFromLoadedHistory(Collection<ChartBar> chartBars) {
        ChartBar[] chartBarsArray = new ChartBar[chartBars.size()];
        chartBars.toArray(chartBarsArray);

        // First and last follow the collection's iteration order, which is taken as the batch's
        // time order.
        ChartBar chartBarStart = chartBarsArray[0];
        ChartBar chartBarEnd = chartBarsArray[chartBarsArray.length - 1];

        ArrayListExt<ChartBar> allData = getAllData();
        // Uses ChartBar's natural ordering on the sorted list; a bar that is not found gives a
        // negative index, and that side is then skipped.
        int firstNewIndex = Collections.binarySearch(allData, chartBarStart);
        int endNewIndex = Collections.binarySearch(allData, chartBarEnd);

        ChartBar chartBarBeforeToCorrect = null;
        ChartBar chartBarAfterToCorrect = null;

        // An index above zero means a stored bar precedes the batch; its close is aligned to the
        // batch's first open.
        if (firstNewIndex > 0 && allData.size() > firstNewIndex - 1) {
            chartBarBeforeToCorrect = allData.get(firstNewIndex - 1);
        }

        // The bar after the batch, if stored, gets its open aligned to the batch's last close.
        if (endNewIndex > 0 && allData.size() > endNewIndex + 1) {
            chartBarAfterToCorrect = allData.get(endNewIndex + 1);
        }

        if (chartBarBeforeToCorrect != null) {
            if (Double.compare(chartBarBeforeToCorrect.getClose(), chartBarStart.getOpen()) != 0) {
                chartBarBeforeToCorrect.setClose(chartBarStart.getOpen());
            }
        }

        if (chartBarAfterToCorrect != null) {
            if (Double.compare(chartBarEnd.getClose(), chartBarAfterToCorrect.getOpen()) != 0) {
                chartBarAfterToCorrect.setOpen(chartBarEnd.getClose());
            }
        }
    }

    public void removeOnNewDataListener(OnChartBarsListener listener) {
        // A null listener is ignored; removing the last listener ends the rates subscription.
        if (listener != null) {
            mListeners.remove(listener);

            if (mListeners.size() == 0) {
                stop();
            }
        }
    }
}
