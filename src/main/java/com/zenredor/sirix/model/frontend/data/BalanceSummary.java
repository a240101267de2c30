/*
 * Wraps a backend BalanceInfo so it can travel in a Parcel, and exposes its figures as Items that
 * pair a value with a default flag. setData stores the info and rebuilds all seven Items from it.
 * The no-arg constructor assigns an empty info but builds no Items, so the Item getters return
 * null until setData runs.
 */
package com.zenredor.sirix.model.frontend.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenredor.sirix.model.backend.domain.BalanceInfo;

import java.math.BigDecimal;

import xdroid.core.ObjectUtils;

/**
 * Only mData is parcelled. The Item fields are built by setData, which also runs when a parcel
 * holding data is read.
 */
public class BalanceSummary implements Parcelable
{
	public static final Creator<BalanceSummary> CREATOR=
			new Creator<BalanceSummary>()
	{
		@Override
		public BalanceSummary createFromParcel(Parcel source)
		{
			return new BalanceSummary(source);
		}

		@Override
		public BalanceSummary[] newArray(int size)
		{
			return new BalanceSummary[size];
		}
	};

	public static class Item
	{
		private final BigDecimal mValue;
		private final boolean mIsDefaultValue;

		public Item(BigDecimal value, boolean isDefaultValue)
		{
			mValue=value;
			mIsDefaultValue=isDefaultValue;
		}

		public BigDecimal getValue()
		{
			return mValue;
		}

		public boolean isDefaultValue()
		{
			return mIsDefaultValue;
		}
	}

	/**
	 * These stay null until setData is called; a parcel holding data calls it when the object is
	 * rebuilt.
	 */
	private Item mOpenPL;
	private Item mBalance;
	private Item mEquity;
	private Item mMargin;
	private Item mFreeMargin;
	private Item mCredit;
	private Item mMarginLevel;

	private BalanceInfo mData;

	public BalanceSummary()
	{
		mData=new BalanceInfo();
	}

	BalanceSummary(Parcel in)
	{
		// If the parcel held null, mData stays null. hasData then returns false and
		// getOpenPositions throws NullPointerException.
		BalanceInfo data=(BalanceInfo)in.readSerializable();
		if (data!=null)
		{
			setData(data);
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public Item getBalance()
	{
		return mBalance;
	}

	public Item getCredit()
	{
		return mCredit;
	}

	public Item getEquity()
	{
		return mEquity;
	}

	public Item getFreeMargin()
	{
		return mFreeMargin;
	}

	public Item getMargin()
	{
		return mMargin;
	}

	public Item getMarginLevel()
	{
		return mMarginLevel;
	}

	public Item getOpenPL()
	{
		return mOpenPL;
	}

	/**
	 * Reads straight from mData rather than from an Item. It needs a non-null mData.
	 */
	public int getOpenPositions()
	{
		return mData.getOpenPositions();
	}

	public boolean hasData()
	{
		// Also true right after the no-arg constructor, even though the Items are still null.
		return mData!=null;
	}

	public void setData(BalanceInfo data)
	{
		mData=ObjectUtils.notNull(data);

		mOpenPL=new Item(mData.getOpenPL(), mData.isOpenPLDefault());
		mBalance=new Item(mData.getBalance(), mData.isBalanceDefault());
		mEquity=new Item(mData.getEquity(), mData.isEquityDefault());
		mMargin=new Item(mData.getMargin(), mData.isMarginDefault());
		mFreeMargin=new Item(mData.getFreeMargin(), mData.isFreeMarginDefault());
		mCredit=new Item(mData.getCredit(), mData.isCreditDefault());
		mMarginLevel=new Item(mData.getMarginLevel(), mData.isMarginLevelDefault());
	}

	@Override
	public String toString()
	{
		return "BalanceSummary{" + "mData=" + mData + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A BalanceSummary rebuilt from a null-holding parcel writes null again, and the chain
		// continues.
		dest.writeSerializable(mData);
	}
}
