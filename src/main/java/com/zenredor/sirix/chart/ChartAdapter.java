/*
 * Holds OHLC candles in an achartengine series for a chart view and reports each change to one
 * optional listener. It can also be written to a Parcel and rebuilt from one, so the series
 * survives saved state. Callers replace all data with setData, append with add, or overwrite the
 * newest candle's prices with setLast. Each of these paths ends with its own listener callback.
 */
package com.zenredor.sirix.chart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import com.zenredor.sirix.common.CommonUtils;

import xdroid.collections.Indexed;

public class ChartAdapter implements Parcelable {

    public static final Parcelable.Creator<ChartAdapter> CREATOR = new ChartAdapterCreator();

    /**
     * Keeps a single listener; setDataSetObserver replaces it, and every notify method does
     * nothing while it is null.
     */
    private ChartDataListener mObserver;
    private final org.achartengine.model.OhlcSeries mSeries = new org.achartengine.model.OhlcSeries();

    public ChartAdapter() {
    }

    /**
     * Reads candles in the order writeToParcel writes them: a count, then for each candle its
     * time, low, high, open and close. One OhlcData instance is refilled for each candle, and add
     * copies its values into the series. No listener is notified here, because none is set yet
     * during construction.
     */
    protected ChartAdapter(Parcel p) {
        this();

        Calendar calendar = CommonUtils.getCalendar();
        OhlcData data = new OhlcData();

        int dateCount = p.readInt();
        for (int i = 0; i < dateCount; i++) {
            calendar.setTimeInMillis(p.readLong());
            data.setTime(calendar.getTimeInMillis());
            data.setLow(p.readDouble());
            data.setHigh(p.readDouble());
            data.setOpen(p.readDouble());
            data.setClose(p.readDouble());
            add(data);
        }
    }

    private void notifyDataSetChanged(boolean isDataSourceChanged) {
        if (mObserver != null) {
            mObserver.onDataChanged(isDataSourceChanged);
        }
    }

    private void notifyLastCandleAdded() {
        if (mObserver != null) {
            mObserver.onLastCandleAdded();
        }
    }

    private void notifyLastCandleUpdated() {
        if (mObserver != null) {
            mObserver.onLastCandleUpdated();
        }
    }

    public void add(Candle candle) {
        mSeries.add(candle.getTime(), candle.getLow(), candle.getHigh(),
                candle.getOpen(), candle.getClose());
        notifyLastCandleAdded();
    }

    public void clear() {
        mSeries.clear();
        notifyDataSetChanged(true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return mSeries.getItemCount();
    }

    protected org.achartengine.model.OhlcSeries getSeries() {
        return mSeries;
    }

    /**
     * Clears and refills the series without a callback per candle, then notifies once. It passes
     * the caller's flag, where clear always passes true.
     */
    public void setData(Indexed<? extends Candle> dataItems, boolean isDataSetChanged) {
        mSeries.clear();

        int size = dataItems.size();

        for (int i = 0; i < size; i++) {
            Candle candle = dataItems.get(i);

            mSeries.add(candle.getTime(), candle.getLow(), candle.getHigh(),
                    candle.getOpen(), candle.getClose());
        }
        notifyDataSetChanged(isDataSetChanged);
    }

    public void setDataSetObserver(ChartDataListener observer) {
        this.mObserver = observer;
    }

    /**
     * Keeps the last candle's time and replaces only its four prices; on an empty series it
     * returns without notifying.
     */
    public void setLast(Candle candle) {
        int count = mSeries.getItemCount();

        if (count < 1) {
            return;
        }

        mSeries.set(count - 1, candle.getLow(), candle.getHigh(),
                candle.getOpen(), candle.getClose());

        notifyLastCandleUpdated();
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        int count = mSeries.getItemCount();
        p.writeInt(count);
        for (int i = 0; i < count; i++) {
            p.writeLong(mSeries.getTime(i));
            p.writeDouble(mSeries.getLow(i));
            p.writeDouble(mSeries.getHigh(i));
            p.writeDouble(mSeries.getOpen(i));
            p.writeDouble(mSeries.getClose(i));
        }
    }
}
