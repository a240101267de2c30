/*
 * Mutable market-order request on one instrument. It holds the side, amount, desired rate, stop
 * loss, take profit and an optional order id. Amount is stored already multiplied by the
 * instrument's contract size. equals and hashCode cover the same seven fields.
 */
package com.zenredor.sirix.model.frontend.data;

import com.zenredor.sirix.model.backend.domain.Instrument;

import java.io.Serializable;
import java.math.BigDecimal;

import xdroid.core.ObjectUtils;

public class NewOrder extends OrderInfo implements Serializable
{
	private boolean mBuy;


	private Instrument mInstrument;

	private String mDesiredRate;
	private BigDecimal mStopLoss;
	private BigDecimal mTakeProfit;

	private BigDecimal mAmount;

	private Long mOrderId;

	/**
	 * Only NewOrder instances can be equal. Every field is compared, including the side and the
	 * order id, with two nulls counting as equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof NewOrder))
		{
			return false;
		}

		final NewOrder that = (NewOrder)o;

		if (mBuy != that.mBuy)
		{
			return false;
		}
		if (mAmount != null ? !mAmount.equals(that.mAmount)
				: that.mAmount != null)
		{
			return false;
		}
		if (mDesiredRate != null ? !mDesiredRate.equals(that.mDesiredRate)
				: that.mDesiredRate != null)
		{
			return false;
		}
		if (mInstrument != null ? !mInstrument.equals(that.mInstrument)
				: that.mInstrument != null)
		{
			return false;
		}
		if (mOrderId != null ? !mOrderId.equals(that.mOrderId)
				: that.mOrderId != null)
		{
			return false;
		}
		if (mStopLoss != null ? !mStopLoss.equals(that.mStopLoss)
				: that.mStopLoss != null)
		{
			return false;
		}
		if (mTakeProfit != null ? !mTakeProfit.equals(that.mTakeProfit)
				: that.mTakeProfit != null)
		{
			return false;
		}

		return true;
	}

	public NewOrder(Instrument instrument)
	{
		// setAmount reads this instrument's contract size, so the instrument must be supplied
		// here, before any amount.
		mInstrument=ObjectUtils.notNull(instrument);
	}

	public String getActionType()
	{
		// Encodes the side as text: "0" for buy, "1" for sell.
		return isBuy() ? "0" : "1";
	}

	@Override
	public BigDecimal getAmount()
	{
		return mAmount;
	}

	public String getDesiredRate()
	{
		return mDesiredRate;
	}

	@Override
	public Instrument getInstrument()
	{
		return mInstrument;
	}

	public Long getOrderId()
	{
		return mOrderId;
	}

	@Override
	public BigDecimal getStopLoss()
	{
		return mStopLoss;
	}

	@Override
	public BigDecimal getTakeProfit()
	{
		return mTakeProfit;
	}

	public boolean hasOrderId()
	{
		// mOrderId is a nullable Long, so an unset id stays distinct from an id of 0.
		return mOrderId!=null;
	}

	@Override
	public int hashCode()
	{
		// Uses the same fields as equals, combined with the usual multiplier of 31, so equal
		// orders produce equal hashes.
		int result = mInstrument != null ? mInstrument.hashCode() : 0;
		result = 31 * result + (mDesiredRate != null ? mDesiredRate.hashCode() : 0);
		result = 31 * result + (mAmount != null ? mAmount.hashCode() : 0);
		result = 31 * result + (mStopLoss != null ? mStopLoss.hashCode() : 0);
		result = 31 * result + (mTakeProfit != null ? mTakeProfit.hashCode() : 0);
		result = 31 * result + (mBuy ? 1 : 0);
		result = 31 * result + (mOrderId != null ? mOrderId.hashCode() : 0);
		return result;
	}

	@Override
	public boolean isBuy()
	{
		return mBuy;
	}

	public void setAmount(BigDecimal amount)
	{
		// Example: an amount of 3 with a contract size of 1000 stores 3000. getAmount returns this
		// scaled value, so passing it back in would scale it again. A null amount throws
		// NullPointerException.
		mAmount=amount.multiply(mInstrument.getContractSize());
	}

	public void setBuy(boolean isBuy)
	{
		mBuy=isBuy;
	}

	public void setDesiredRate(String desiredRate)
	{
		mDesiredRate=desiredRate;
	}

	public void setOrderId(Long orderId)
	{
		mOrderId=orderId;
	}

	public void setStopLoss(BigDecimal stopLoss)
	{
		mStopLoss=stopLoss;
	}

	public void setTakeProfit(BigDecimal takeProfit)
	{
		mTakeProfit=takeProfit;
	}
}
