/*
 * Represents one chart candle: open, high, low and close prices, volume, start time and chart
 * period, plus a change direction and a formatted close. It crosses Android components as a
 * Parcelable, feeds chart code through Candle, and sorts by start time. End time and expiry are
 * derived from the start time plus the period's interval.
 */
package com.zenredor.sirix.model.backend.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenredor.sirix.chart.Candle;
import com.zenredor.sirix.model.backend.data.ChartPeriod;

import java.util.Calendar;

public class ChartBar implements Parcelable, Candle, Comparable<ChartBar> {
	private double mHigh;
	private double mLow;
	private double mOpen;
	private double mClose;
	private String mCloseFormatted;
	private Changes mChanges;
	private double mVolume;

	private Calendar mStartTime;
	private ChartPeriod mPeriod;

	public ChartBar() {
		mChanges = Changes.CHANGES_NONE;
	}

	/**
	 * Builds a flat candle: all four prices equal value, volume is zero, and there is no time or
	 * period yet.
	 */
	public ChartBar(final double value) {
		this();
		mLow = value;
		mHigh = value;
		mOpen = value;
		mClose = value;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. The formatted close is not
	 * parcelled, and the change direction is reset to none.
	 */
	protected ChartBar(final Parcel in) {
		mChanges = Changes.CHANGES_NONE;
		mHigh = in.readDouble();
		mLow = in.readDouble();
		mOpen = in.readDouble();
		mClose = in.readDouble();
		mVolume = in.readDouble();
		mStartTime = (Calendar) in.readSerializable();
		mPeriod = ChartPeriod.valueOf(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeDouble(mHigh);
		dest.writeDouble(mLow);
		dest.writeDouble(mOpen);
		dest.writeDouble(mClose);
		dest.writeDouble(mVolume);
		dest.writeSerializable(mStartTime);
		// The period is stored by enum name and restored with valueOf, so a period must be set
		// before writing.
		dest.writeString(mPeriod.name());
	}

	public static final Parcelable.Creator<ChartBar> CREATOR = new Parcelable.Creator<ChartBar>() {
		@Override
		public ChartBar createFromParcel(final Parcel in) {
			return new ChartBar(in);
		}

		@Override
		public ChartBar[] newArray(final int size) {
			return new ChartBar[size];
		}
	};

	public Changes getChanges() {
		return mChanges;
	}

	@Override
	public double getClose() {
		return mClose;
	}

	public String getCloseFormatted() {
		return mCloseFormatted;
	}

	public long getEndTime() {
		// Start millis plus the period interval; for example, a start of 1,000 ms with a 60,000
		// interval ends at 61,000.
		return mStartTime.getTimeInMillis() + mPeriod.getTimeInterval();
	}

	public long getEndTimeLocal(long offsetFromServerTimezone) {
		return getEndTime() + offsetFromServerTimezone;
	}

	@Override
	public double getHigh() {
		return mHigh;
	}

	@Override
	public double getLow() {
		return mLow;
	}

	@Override
	public double getOpen() {
		return mOpen;
	}

	public ChartPeriod getPeriod() {
		return mPeriod;
	}

	public Calendar getStartTime() {
		return mStartTime;
	}

	@Override
	public long getTime() {
		return mStartTime.getTimeInMillis();
	}

	public double getVolume() {
		return mVolume;
	}

	public boolean isExpiredTillTimeLocal(long curTime, long offsetFromServerTimezone) {
		// A missing period or start time counts as expired. Otherwise, for example, an end of
		// 61,000 with offset 3,600,000 gives a local end of 3,661,000, which is expired for any
		// curTime above it.
		return mPeriod == null || mStartTime == null || (getEndTimeLocal(offsetFromServerTimezone) < curTime);
	}

	public void setChanges(final Changes changes) {
		mChanges = changes;
	}

	public void setClose(final double close) {
		mClose = close;
	}

	public void setCloseFormatted(final String closeFormatted) {
		mCloseFormatted = closeFormatted;
	}

	public void setHigh(final double high) {
		mHigh = high;
	}

	public void setLow(final double low) {
		mLow = low;
	}

	public void setOpen(final double open) {
		mOpen = open;
	}

	public void setPeriod(final ChartPeriod period) {
		mPeriod = period;
	}

	public void setStartTime(final Calendar startTime) {
		mStartTime = startTime;
	}

	public void setVolume(final double volume) {
		mVolume = volume;
	}

	@Override
	public int compareTo(final ChartBar another) {
		// Orders by start time via Calendar.compareTo, so both bars need a start time set.
		return mStartTime.compareTo(another.getStartTime());
	}
}
