/*
 * Holds one quote for an instrument: its name, time, bid and ask. The IRateHolder getters getBid
 * and getAsk return the bid and ask, and plain getters return the name and time. equals and
 * hashCode both use all four fields with null-safe comparisons.
 */
package com.zenredor.sirix.model.backend.rawdata;

import com.zenredor.sirix.model.backend.domain.IRateHolder;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Raw rates holder
 *
 */
public class RawRate implements IRateHolder {

  /**
   * Instrument name
   */
  private String mName;

  /**
   * Time of the rate
   */
  private Calendar mTime;

  /**
   * Bid rate
   */
  private BigDecimal mBidRate;

  /**
   * Ask rate
   */
  private BigDecimal mAskRate;

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(final Object pObject) {
    if (this == pObject) {
      return true;
    }
    // Uses instanceof, so a subclass instance can compare equal to a RawRate, unlike RawPosition's
    // exact class check. instanceof also rejects a null argument here.
    if (!(pObject instanceof RawRate)) {
      return false;
    }

    final RawRate rawRate = (RawRate) pObject;

    if (mAskRate != null ? !mAskRate.equals(rawRate.mAskRate) : rawRate.mAskRate != null) {
      return false;
    }
    if (mBidRate != null ? !mBidRate.equals(rawRate.mBidRate) : rawRate.mBidRate != null) {
      return false;
    }
    if (mName != null ? !mName.equals(rawRate.mName) : rawRate.mName != null) {
      return false;
    }
    if (mTime != null ? !mTime.equals(rawRate.mTime) : rawRate.mTime != null) {
      return false;
    }

    return true;
  }

  @Override
  public BigDecimal getAsk() {
    return mAskRate;
  }

  @Override
  public BigDecimal getBid() {
    return mBidRate;
  }

  /**
   * @return {@link #mName}
   */
  public String getName() {
    return mName;
  }

  /**
   * @return {@link #mTime}
   */
  public Calendar getTime() {
    return mTime;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // Starts from the name hash, then folds in time, bid and ask with the multiplier 31, using 0
    // for each null. Because BigDecimal hashes depend on scale, bids of 1.5 and 1.50 hash
    // differently, which matches equals.
    int result = mName != null ? mName.hashCode() : 0;
    result = 31 * result + (mTime != null ? mTime.hashCode() : 0);
    result = 31 * result + (mBidRate != null ? mBidRate.hashCode() : 0);
    result = 31 * result + (mAskRate != null ? mAskRate.hashCode() : 0);

    return result;
  }

  @Override
  public String toString() {
    return RawRate.class.getSimpleName() + "{" + "mName='" + mName + '\'' + ", mTime=" + mTime
        + ", mBidRate=" + mBidRate + ", mAskRate=" + mAskRate + '}';
  }

}
