/*
 * Carries a snapshot of account balance figures: open position count, open profit/loss, balance,
 * equity, margin, free margin, margin level and credit. For each figure, the full constructor
 * records whether the caller passed null, then stores InternalUtils.fixNull's replacement for any
 * missing figure. Callers can then read figures directly while the isXDefault methods still tell
 * an absent figure from a real one. The empty constructor sets nothing, so figures stay null and
 * every flag false.
 */
package com.zenredor.sirix.model.backend.domain;

import com.zenredor.sirix.model.frontend.utils.InternalUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class BalanceInfo implements Serializable{
	private boolean mIsOpenPLNull;
	private boolean mIsBalanceNull;
	private boolean mIsEquityNull;
	private boolean mIsMarginNull;
	private boolean mIsFreeMarginNull;
	private boolean mIsMarginLevelNull;
	private boolean mIsCreditNull;

	/**
	 * A plain count with no null flag, since a primitive int cannot be absent.
	 */
	private int mOpenPositions;
	private BigDecimal mOpenPL;
	private BigDecimal mBalance;
	private BigDecimal mEquity;
	private BigDecimal mMargin;
	private BigDecimal mFreeMargin;
	private BigDecimal mMarginLevel;
	private BigDecimal mCredit;

	public BalanceInfo() {
	}

	public BalanceInfo(final int openPositions, final BigDecimal openPL, final BigDecimal balance, final BigDecimal equity,
			final BigDecimal margin, final BigDecimal freeMargin, final BigDecimal marginLevel, final BigDecimal credit) {
		// Flags are computed from the raw arguments before any replacement, because afterwards the
		// stored figures no longer show which were missing.
		mIsOpenPLNull = isNull(openPL);
		mIsBalanceNull = isNull(balance);
		mIsEquityNull = isNull(equity);
		mIsMarginNull = isNull(margin);
		mIsFreeMarginNull = isNull(freeMargin);
		mIsMarginLevelNull = isNull(marginLevel);
		mIsCreditNull = isNull(credit);

		mOpenPositions = openPositions;
		// fixNull is called only for null inputs; a non-null figure, including zero, is stored as
		// passed and its flag stays false.
		mOpenPL = mIsOpenPLNull ? InternalUtils.fixNull(openPL) : openPL;
		mBalance = mIsBalanceNull ? InternalUtils.fixNull(balance) : balance;
		mEquity = mIsEquityNull ? InternalUtils.fixNull(equity) : equity;
		mMargin = mIsMarginNull ? InternalUtils.fixNull(margin) : margin;
		mFreeMargin = mIsFreeMarginNull ? InternalUtils.fixNull(freeMargin) : freeMargin;
		mMarginLevel = mIsMarginLevelNull ? InternalUtils.fixNull(marginLevel) : marginLevel;
		mCredit = mIsCreditNull ? InternalUtils.fixNull(credit) : credit;
	}

	private boolean isNull(final BigDecimal value) {
		return value == null;
	}

	public BigDecimal getBalance() {
		return mBalance;
	}

	public BigDecimal getCredit() {
		return mCredit;
	}

	public BigDecimal getEquity() {
		return mEquity;
	}

	public BigDecimal getFreeMargin() {
		return mFreeMargin;
	}

	public BigDecimal getMargin() {
		return mMargin;
	}

	public BigDecimal getMarginLevel() {
		return mMarginLevel;
	}

	public BigDecimal getOpenPL() {
		return mOpenPL;
	}

	public int getOpenPositions() {
		return mOpenPositions;
	}

	/**
	 * True only when the full constructor received a null balance; getBalance() then returns the
	 * fixNull substitute.
	 */
	public boolean isBalanceDefault() {
		return mIsBalanceNull;
	}

	public boolean isCreditDefault() {
		return mIsCreditNull;
	}

	public boolean isEquityDefault() {
		return mIsEquityNull;
	}

	public boolean isFreeMarginDefault() {
		return mIsFreeMarginNull;
	}

	public boolean isMarginDefault() {
		return mIsMarginNull;
	}

	public boolean isMarginLevelDefault() {
		return mIsMarginLevelNull;
	}

	public boolean isOpenPLDefault() {
		return mIsOpenPLNull;
	}
	
	@Override
	public String toString() {
		return getClass().getName() + "{mOpenPositions=" + mOpenPositions + ", mOpenPL=" + mOpenPL + ", mBalance="
				+ mBalance + ", mEquity=" + mEquity + ", mMargin=" + mMargin + ", mFreeMargin=" + mFreeMargin
				+ ", mCredit=" + mCredit + "}";
	}
}
