/*
 * Mutable pending-order request. The instrument and the pending-order type are fixed at
 * construction; price, amount, stop loss, take profit, expiry, id and a stop flag are set
 * afterwards. The side is taken from the order type rather than stored. Amount is scaled by the
 * instrument's contract size on entry. equals and hashCode both cover all nine fields.
 */
package com.zenredor.sirix.model.frontend.data;

import com.zenredor.sirix.model.backend.data.PendingOrderType;
import com.zenredor.sirix.model.backend.domain.Instrument;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

public class NewPendingOrder extends OrderInfo implements Serializable
{
	private final PendingOrderType mPendingOrderType;
	private final Instrument mInstrument;
	private BigDecimal mPrice;
	private BigDecimal mStopLoss;
	private BigDecimal mTakeProfit;
	private BigDecimal mAmount;
	private Calendar mExpirationTime;

	/**
	 * A primitive long, so an unset id reads as 0 and cannot be told apart from a real id of 0.
	 */
	private long id;

	private boolean mIsStop;

	public NewPendingOrder(Instrument instrument, PendingOrderType pendingOrderType)
	{
		// Neither argument is checked. A null instrument only fails later in setAmount, and a null
		// type only fails in isBuy.
		mInstrument=instrument;
		mPendingOrderType=pendingOrderType;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof NewPendingOrder))
		{
			return false;
		}

		final NewPendingOrder that = (NewPendingOrder)o;

		// The primitive fields are compared first because those checks are cheapest.
		if (id != that.id)
		{
			return false;
		}
		if (mIsStop != that.mIsStop)
		{
			return false;
		}
		if (mAmount != null ? !mAmount.equals(that.mAmount)
				: that.mAmount != null)
		{
			return false;
		}
		// Calendar.equals also compares settings such as time zone, so the same instant in
		// different zones counts as unequal.
		if (mExpirationTime != null ? !mExpirationTime
				.equals(that.mExpirationTime) : that.mExpirationTime != null)
		{
			return false;
		}
		if (mInstrument != null ? !mInstrument.equals(that.mInstrument)
				: that.mInstrument != null)
		{
			return false;
		}
		// The order type is compared by reference, not with equals.
		if (mPendingOrderType != that.mPendingOrderType)
		{
			return false;
		}
		if (mPrice != null ? !mPrice.equals(that.mPrice)
				: that.mPrice != null)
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

	@Override
	public BigDecimal getAmount()
	{
		return mAmount;
	}

	public Calendar getExpirationTime()
	{
		return mExpirationTime;
	}

	public long getId()
	{
		return id;
	}

	@Override
	public Instrument getInstrument()
	{
		return mInstrument;
	}

	public PendingOrderType getPendingOrderType()
	{
		return mPendingOrderType;
	}

	public BigDecimal getPrice()
	{
		return mPrice;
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

	@Override
	public int hashCode()
	{
		// Folds the 64-bit id into 32 bits the same way Long.hashCode does, then mixes in the
		// other fields with the multiplier 31.
		int result = (int)(id ^ (id >>> 32));
		result = 31 * result + (mIsStop ? 1 : 0);
		result = 31 * result + (mInstrument != null ? mInstrument.hashCode() : 0);
		result = 31 * result + (mPendingOrderType != null ? mPendingOrderType.hashCode() : 0);
		result = 31 * result + (mAmount != null ? mAmount.hashCode() : 0);
		result = 31 * result + (mPrice != null ? mPrice.hashCode() : 0);
		result = 31 * result + (mStopLoss != null ? mStopLoss.hashCode() : 0);
		result = 31 * result + (mTakeProfit != null ? mTakeProfit.hashCode() : 0);
		result = 31 * result + (mExpirationTime != null ? mExpirationTime.hashCode() : 0);
		return result;
	}

	@Override
	public boolean isBuy()
	{
		// Depends on the type given at construction.
		return getPendingOrderType().isBuy();
	}

	public boolean isStop()
	{
		return mIsStop;
	}

	public void setAmount(BigDecimal amount)
	{
		// Example: an amount of 3 with a contract size of 1000 stores 3000. A null amount or a
		// null instrument throws NullPointerException.
		mAmount=amount.multiply(mInstrument.getContractSize());
	}

	public void setExpirationTime(Calendar expirationTime)
	{
		// The Calendar is kept as given, so later changes to it also change what equals and
		// hashCode see.
		mExpirationTime=expirationTime;
	}

	public void setId(long orderId)
	{
		id=orderId;
	}

	public void setPrice(BigDecimal price)
	{
		mPrice=price;
	}

	public void setStop(boolean isStop)
	{
		mIsStop=isStop;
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
