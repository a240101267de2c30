/*
 * Holds one account's user id, owner name, base currency symbol and name, leverage, forced
 * stop-loss flag and time difference from the server. Only some of these have getters: the user id
 * and leverage are visible only through toString.
 */
package com.zenredor.sirix.model.frontend.data;

import java.math.BigDecimal;

public class Account
{
	private final String mUserId;
	private final String mOwnerName;
	private final String mBaseCurrencySymbol;
	private final String mBaseCurrencyName;
	private final BigDecimal mLeverage;
	/**
	 * Not final, but nothing in this class changes it after construction.
	 */
	private boolean mIsForceStopLoss;
	private final long mDiffWithServerTime;

	public Account(String userId, String ownerName, String currencySymbol, String currencyName,
			BigDecimal leverage, boolean isForceStopLoss, long diffWithServerTime)
	{
		mUserId=userId;
		mOwnerName=ownerName;
		mBaseCurrencySymbol=currencySymbol;
		mBaseCurrencyName=currencyName;
		mLeverage=leverage;
		mDiffWithServerTime=diffWithServerTime;
		mIsForceStopLoss=isForceStopLoss;
	}

	public String getBaseCurrencyName()
	{
		return mBaseCurrencyName;
	}

	public String getBaseCurrencySymbol()
	{
		return mBaseCurrencySymbol;
	}

	public long getDiffWithServerTime()
	{
		return mDiffWithServerTime;
	}

	public boolean getIsForceStopLoss()
	{
		return mIsForceStopLoss;
	}

	public String getOwnerName()
	{
		return mOwnerName;
	}

	@Override
	public String toString() {
		// The forced stop-loss flag is left out of this text.
		return Account.class.getSimpleName() +
				"{" +
				"mUserId='" + mUserId + "'" +
				", mOwnerName='" + mOwnerName + "'" +
				", mBaseCurrencySymbol='" + mBaseCurrencySymbol + "'" +
				", mBaseCurrencyName='" + mBaseCurrencyName + "'" +
				", mLeverage=" + mLeverage +
				", mDiffWithServerTime=" + mDiffWithServerTime +
				'}';
	}
}
