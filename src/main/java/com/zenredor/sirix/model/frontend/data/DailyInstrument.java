/*
 * Holds an instrument's name plus a high and a low value, each kept both as a number and as
 * preformatted text.
 */
package com.zenredor.sirix.model.frontend.data;

import com.zenredor.sirix.model.backend.domain.InstrumentRate;

import java.math.BigDecimal;

public class DailyInstrument
{
	private String mInstrumentName;

	private BigDecimal mHigh;
	private String mHighFormatted;

	private BigDecimal mLow;
	private String mLowFormatted;

	/**
	 * All fields start null and are filled through the setters.
	 */
	public DailyInstrument()
	{
		//empty ctor
	}

	/**
	 * The high comes from the rate's ask and the low from its bid. A null rate throws
	 * NullPointerException.
	 */
	public DailyInstrument(InstrumentRate rate)
	{
		mInstrumentName=rate.getName();

		mHigh=rate.getAsk();
		mHighFormatted=rate.getAskFormatted();

		mLow=rate.getBid();
		mLowFormatted=rate.getBidFormatted();
	}

	public void setHigh(BigDecimal high)
	{
		mHigh=high;
	}

	public void setHighFormatted(String highFormatted)
	{
		mHighFormatted=highFormatted;
	}

	public void setInstrumentName(String instrumentName)
	{
		mInstrumentName=instrumentName;
	}

	public void setLow(BigDecimal low)
	{
		mLow=low;
	}

	public void setLowFormatted(String lowFormatted)
	{
		mLowFormatted=lowFormatted;
	}
}
