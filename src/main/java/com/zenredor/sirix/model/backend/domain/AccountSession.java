/*
 * Holds the in-memory state of one trading account session: account and balance summary, credit,
 * instruments, rates, conversion rates, open, pending and closed positions, and order execution
 * results. The constructor builds the rate map once and then every other container through
 * reset(). clear() calls reset() again, which swaps in fresh empty containers while keeping the
 * rates map and the account. Getters hand out the live collections, so callers fill them in place,
 * and references obtained before clear() keep pointing at the discarded containers.
 */
package com.zenredor.sirix.model.backend.domain;

import android.util.LongSparseArray;

import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.frontend.data.Account;
import com.zenredor.sirix.model.frontend.data.BalanceShort;
import com.zenredor.sirix.model.frontend.data.DailyInstrument;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AccountSession {
	private LongSparseArray<BigDecimal> mConversionRates;
	/**
	 * TreeMap keeps rates ordered by their string key.
	 */
	private Map<String, InstrumentRate> mRates;
	private Map<String, Instrument> mInstruments;
	private Map<String, DailyInstrument> mDailyInstruments;
	private LongSparseArray<Position> mOpenPositions;
	private Map<Long, Position> mOpenPositionsClosed;
	private LongSparseArray<PendingOrder> mPendingPositions;
	private Map<Long, Position> mClosedPositions;
	private Map<String, OrderExecutionResult> mOrderExecutionResults;
	private Account mAccount;
	private BalanceShort mBalanceShort;
	private BigDecimal mCredit;
	private boolean mIsCreditDefault;
	/**
	 * Set back to false by clear() even though the rates map itself survives the reset.
	 */
	private boolean mIsRatesLoaded;

	public AccountSession() {
		init();
	}

	private void init() {
		// rates are created once here; reset() does not clear them
		mRates = new TreeMap<String, InstrumentRate>();
		reset();
	}

	private void reset() {
		mInstruments = new HashMap<String, Instrument>();
		mDailyInstruments = new HashMap<String, DailyInstrument>();
		mOpenPositions = new LongSparseArray<Position>();
		mOpenPositionsClosed = new HashMap<Long, Position>();
		mConversionRates = new LongSparseArray<BigDecimal>();
		mPendingPositions = new LongSparseArray<PendingOrder>();
		mClosedPositions = new HashMap<Long, Position>();
		mOrderExecutionResults = new HashMap<String, OrderExecutionResult>();
		// Starts as an empty object rather than null, so getBalanceShort() returns non-null until
		// a caller sets null.
		mBalanceShort = new BalanceShort();
		// Credit starts at zero and counts as default until setCredit() supplies a value.
		mCredit = BigDecimal.ZERO;
		mIsCreditDefault = true;
		mIsRatesLoaded = false;
	}

	public void clear() {
		reset();
	}

	public Account getAccount() {
		return mAccount;
	}

	public BalanceShort getBalanceShort() {
		return mBalanceShort;
	}

	public Map<Long, Position> getClosedPositions() {
		return mClosedPositions;
	}

	public LongSparseArray<BigDecimal> getConversionRates() {
		return mConversionRates;
	}

	public BigDecimal getCredit() {
		return mCredit;
	}

	public Map<String, DailyInstrument> getDailyInstruments() {
		return mDailyInstruments;
	}

	public Map<String, Instrument> getInstruments() {
		return mInstruments;
	}

	public LongSparseArray<Position> getOpenPositions() {
		return mOpenPositions;
	}

	public Map<Long, Position> getOpenPositionsClosed() {
		return mOpenPositionsClosed;
	}

	public Map<String, OrderExecutionResult> getOrderExecutionResults() {
		return mOrderExecutionResults;
	}

	public LongSparseArray<PendingOrder> getPendingPositions() {
		return mPendingPositions;
	}

	public Map<String, InstrumentRate> getRates() {
		return mRates;
	}

	public boolean isCreditDefault() {
		return mIsCreditDefault;
	}

	public boolean isRatesLoaded() {
		return mIsRatesLoaded;
	}

	public void setAccount(Account account) {
		mAccount = account;
	}

	public void setBalanceShort(BalanceShort balanceShort) {
		mBalanceShort = balanceShort;
	}

	public void setCredit(BigDecimal credit) {
		// Any call, even with zero or null, marks the credit as no longer default; only clear()
		// restores the default flag.
		mIsCreditDefault = false;
		mCredit = credit;
	}

	public void setRatesLoaded(boolean isRatesLoaded) {
		this.mIsRatesLoaded = isRatesLoaded;
	}
}
