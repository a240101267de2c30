/*
 * Holds the raw values of one trading position: identifier, instrument, amount, rates, close
 * trigger, open and close times, swap, commission, account-currency profit and margin, a comment
 * and the latest rate for the instrument. Only the latest rate data can be changed, through
 * setLatestRateData; every other field is read through a getter and has no setter or constructor
 * in this class. equals and hashCode cover the same nineteen fields, so two positions match only
 * when every value matches, including the attached rate holder. toString prints all those fields
 * for logging.
 */
package com.zenredor.sirix.model.backend.rawdata;

import com.zenredor.sirix.model.backend.domain.IRateHolder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Raw position holder
 *
 */
public class RawPosition implements Serializable {

  /**
   * Platform-wide unique identifier
   */
  private long mPlatformID;

  /**
   * Instrument name
   */
  private String mInstrumentName;

  /**
   * Action type
   */
  private int mActionType;

  /**
   * Amount
   */
  private BigDecimal mAmount;

  /**
   * Open rate
   */
  private BigDecimal mOpenRate;

  /**
   * Taking profit rate
   */
  private BigDecimal mTakeProfitRate;

  /**
   * Stop loss rate
   */
  private BigDecimal mStopLossRate;

  /**
   * Close rate
   */
  private BigDecimal mCloseRate;

  /**
   * Trigger that closed the position
   */
  private int mCloseTrigger;

  /**
   * Time, when a position was opened
   */
  private Calendar mOpenTime;

  /**
   * Time, when a position was closed
   */
  private Calendar mCloseTime;

  /**
   * Swap amount
   */
  private BigDecimal mSwap;

  /**
   * Commission amount
   */
  private BigDecimal mCommission;

  /**
   * Profit/loss amount in client's currency
   */
  private BigDecimal mProfitAccountCurrency;

  /**
   * Instrument currency to client's currency exchange rate
   */
  private BigDecimal mProfitAccountCurrencyConversionRate;

  /**
   * Margin amount in client's currency
   */
  private BigDecimal mMarginAccountCurrency;

  /**
   * Comment
   */
  private String mComment;

  /**
   * Latest rate data
   */
  private IRateHolder mLatestRateData;

  /**
   * Stop loss rate limit
   */
  private BigDecimal mStopLossRateLimit;

  @Override
  public boolean equals(final Object pObject) {
    if (this == pObject) {
      return true;
    }
    // Compares runtime classes instead of using instanceof, so an instance of a subclass never
    // equals a plain RawPosition and the relation stays symmetric.
    if ((pObject == null) || (getClass() != pObject.getClass())) {
      return false;
    }

    final RawPosition that = (RawPosition) pObject;

    // The three primitive fields are checked first with !=. Every object field after them uses the
    // same null-safe pattern: two nulls count as equal, and a null never equals a non-null value.
    if (mActionType != that.mActionType) {
      return false;
    }
    if (mCloseTrigger != that.mCloseTrigger) {
      return false;
    }
    if (mPlatformID != that.mPlatformID) {
      return false;
    }
    // BigDecimal.equals is scale-sensitive, so an amount of 1.0 does not equal 1.00 and such
    // positions are unequal. hashCode agrees, because BigDecimal.hashCode also depends on scale.
    if (mAmount != null ? !mAmount.equals(that.mAmount) : that.mAmount != null) {
      return false;
    }
    if (mCloseRate != null ? !mCloseRate.equals(that.mCloseRate) : that.mCloseRate != null) {
      return false;
    }
    // Calendar.equals compares both the instant and the calendar settings such as time zone. Two
    // close times for the same instant in different zones therefore make positions unequal.
    if (mCloseTime != null ? !mCloseTime.equals(that.mCloseTime) : that.mCloseTime != null) {
      return false;
    }
    if (mComment != null ? !mComment.equals(that.mComment) : that.mComment != null) {
      return false;
    }
    if (mCommission != null ? !mCommission.equals(that.mCommission) : that.mCommission != null) {
      return false;
    }
    if (mInstrumentName != null ? !mInstrumentName.equals(that.mInstrumentName)
        : that.mInstrumentName != null) {
      return false;
    }
    // The attached rate holder takes part in equality. The same position compared before and after
    // setLatestRateData with a different rate is no longer equal.
    if (mLatestRateData != null ? !mLatestRateData.equals(that.mLatestRateData)
        : that.mLatestRateData != null) {
      return false;
    }
    if (mMarginAccountCurrency != null ? !mMarginAccountCurrency.equals(
        that.mMarginAccountCurrency) : that.mMarginAccountCurrency != null) {
      return false;
    }
    if (mOpenRate != null ? !mOpenRate.equals(that.mOpenRate) : that.mOpenRate != null) {
      return false;
    }
    if (mOpenTime != null ? !mOpenTime.equals(that.mOpenTime) : that.mOpenTime != null) {
      return false;
    }
    if (mProfitAccountCurrency != null ? !mProfitAccountCurrency.equals(
        that.mProfitAccountCurrency) : that.mProfitAccountCurrency != null) {
      return false;
    }
    if (mProfitAccountCurrencyConversionRate != null ? !mProfitAccountCurrencyConversionRate
        .equals(that.mProfitAccountCurrencyConversionRate)
        : that.mProfitAccountCurrencyConversionRate != null) {
      return false;
    }
    if (mStopLossRate != null ? !mStopLossRate.equals(that.mStopLossRate)
        : that.mStopLossRate != null) {
      return false;
    }
    if (mSwap != null ? !mSwap.equals(that.mSwap) : that.mSwap != null) {
      return false;
    }
    if (mTakeProfitRate != null ? !mTakeProfitRate.equals(that.mTakeProfitRate)
        : that.mTakeProfitRate != null) {
      return false;
    }
    if (mStopLossRateLimit != null ? !mStopLossRateLimit.equals(that.mStopLossRateLimit)
        : that.mStopLossRateLimit != null) {
      return false;
    }

    return true;
  }

  public int getActionType() {
    return mActionType;
  }

  public BigDecimal getAmount() {
    return mAmount;
  }

  public BigDecimal getCloseRate() {
    return mCloseRate;
  }

  /**
   * Returns the stored Calendar itself, not a copy. A caller that changes it also changes this
   * position's equality and hash.
   */
  public Calendar getCloseTime() {
    return mCloseTime;
  }

  public BigDecimal getCommission() {
    return mCommission;
  }

  public String getInstrumentName() {
    return mInstrumentName;
  }

  public IRateHolder getLatestRateData() {
    return mLatestRateData;
  }

  public BigDecimal getOpenRate() {
    return mOpenRate;
  }

  public Calendar getOpenTime() {
    return mOpenTime;
  }

  public long getPlatformID() {
    return mPlatformID;
  }

  public BigDecimal getProfitAccountCurrency() {
    return mProfitAccountCurrency;
  }

  public BigDecimal getProfitAccountCurrencyConversionRate() {
    return mProfitAccountCurrencyConversionRate;
  }

  public BigDecimal getStopLossRate() {
    return mStopLossRate;
  }

  public BigDecimal getStopLossRateLimit() {
    return mStopLossRateLimit;
  }

  public BigDecimal getSwap() {
    return mSwap;
  }

  public BigDecimal getTakeProfitRate() {
    return mTakeProfitRate;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit identifier into an int by XOR-ing its high and low halves. For example, an
    // identifier with high half 1 and low half 5 gives 5 ^ 1 = 4.
    int result = (int) (mPlatformID ^ (mPlatformID >>> 32));
    // Each further field is mixed in by multiplying the running value by 31 and adding that
    // field's hash, or 0 for null. These are the same nineteen fields equals checks, so equal
    // positions always get equal hashes.
    result = 31 * result + (mInstrumentName != null ? mInstrumentName.hashCode() : 0);
    result = 31 * result + mActionType;
    result = 31 * result + (mAmount != null ? mAmount.hashCode() : 0);
    result = 31 * result + (mOpenRate != null ? mOpenRate.hashCode() : 0);
    result = 31 * result + (mCloseRate != null ? mCloseRate.hashCode() : 0);
    result = 31 * result + (mTakeProfitRate != null ? mTakeProfitRate.hashCode() : 0);
    result = 31 * result + (mStopLossRate != null ? mStopLossRate.hashCode() : 0);
    result = 31 * result + mCloseTrigger;
    result = 31 * result + (mOpenTime != null ? mOpenTime.hashCode() : 0);
    result = 31 * result + (mCloseTime != null ? mCloseTime.hashCode() : 0);
    result = 31 * result + (mSwap != null ? mSwap.hashCode() : 0);
    result = 31 * result + (mCommission != null ? mCommission.hashCode() : 0);
    result = 31 * result + (mProfitAccountCurrency != null ? mProfitAccountCurrency.hashCode() : 0);
    result = 31 * result + (mProfitAccountCurrencyConversionRate != null
        ? mProfitAccountCurrencyConversionRate.hashCode()
        : 0);
    result = 31 * result + (mMarginAccountCurrency != null ? mMarginAccountCurrency.hashCode() : 0);
    result = 31 * result + (mComment != null ? mComment.hashCode() : 0);
    result = 31 * result + (mLatestRateData != null ? mLatestRateData.hashCode() : 0);
    result = 31 * result + (mStopLossRateLimit != null ? mStopLossRateLimit.hashCode() : 0);

    return result;
  }

  /**
   * This is the only setter, and the field feeds both equals and hashCode. A position held in a
   * hash-based set, or used as a map key, must be removed before this call and added again after
   * it; otherwise lookups will not find it.
   */
  public void setLatestRateData(final IRateHolder pLatestRateData) {
    mLatestRateData = pLatestRateData;
  }

  @Override
  public String toString() {
    // The instrument name and comment are wrapped in single quotes. A null prints as 'null', which
    // cannot be told apart from the literal text null.
    return RawPosition.class.getSimpleName() + "{" + "mPlatformID=" + mPlatformID
        + ", mInstrumentName='" + mInstrumentName + '\'' + ", mActionType=" + mActionType
        + ", mAmount=" + mAmount + ", mOpenRate=" + mOpenRate + ", mCloseRate=" + mCloseRate
        + ", mTakeProfitRate=" + mTakeProfitRate + ", mStopLossRate=" + mStopLossRate
        + ", mCloseTrigger=" + mCloseTrigger + ", mOpenTime=" + mOpenTime + ", mCloseTime="
        + mCloseTime + ", mSwap=" + mSwap + ", mCommission=" + mCommission
        + ", mProfitAccountCurrency=" + mProfitAccountCurrency
        + ", mProfitAccountCurrencyConversionRate=" + mProfitAccountCurrencyConversionRate
        + ", mMarginAccountCurrency=" + mMarginAccountCurrency + ", mComment='" + mComment + '\''
        + ", mLatestRateData=" + mLatestRateData + ", mStopLossRateLimit=" + mStopLossRateLimit
        + '}';
  }

}
