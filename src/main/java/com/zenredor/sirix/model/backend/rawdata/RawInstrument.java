/*
 * Describes one instrument: name, description and security group, decimal precision and tick data,
 * contract size and pip value, trade-size minimum, maximum and step, stop-loss level, an
 * MROrLeverage value and the profit calculation type. equals and hashCode both cover all nineteen
 * fields, so two instruments are equal only when every stored value matches, and equal instances
 * always give the same hash. Getters return the fields as stored.
 */
package com.zenredor.sirix.model.backend.rawdata;

import com.zenredor.sirix.model.backend.utils.ProfitCalculationType;

import java.math.BigDecimal;

public class RawInstrument {
  private BigDecimal mContractSize;
  private String mCurrency;
  private int mDecimalPrecision;
  private String mDescription;
  private boolean mIsShown;
  private boolean mIsTradable;
  private double mMROrLeverage;
  private String mName;
  private int mOrderType;
  private BigDecimal mPipValue;
  /**
   * Compared by reference in equals rather than through its equals method.
   */
  private ProfitCalculationType mProfitCalculationType;
  private String mSecurityGroupName;
  private BigDecimal mStopLossLevel;
  private int mTickPrice;
  private BigDecimal mTickSize;
  private int mTradeMode;
  private BigDecimal mTradingAmountMaximum;
  private BigDecimal mTradingAmountMinimum;
  private BigDecimal mTradingAmountStep;

  @Override
  public boolean equals(final Object o) {
    boolean isEquals = true;

    if (this != o) {
      // The getClass check means an instance of a subclass never equals a RawInstrument, which
      // keeps equals symmetric across a class hierarchy and rejects null before the cast.
      if (o == null || getClass() != o.getClass()) {
        isEquals = false;
      } else {

        RawInstrument that = (RawInstrument) o;

        // Cheap primitive checks on precision, visibility, tradability and order type come first;
        // the first mismatch in the chain leaves the result false and skips the rest.
        if (mDecimalPrecision != that.mDecimalPrecision) {
          isEquals = false;
        } else {
          if (mIsShown != that.mIsShown) {
            isEquals = false;
          } else if (mIsTradable != that.mIsTradable) {
            isEquals = false;
          } else if (mOrderType != that.mOrderType) {
            isEquals = false;
          } else if (mPipValue != null ? !mPipValue.equals(that.mPipValue) : that.mPipValue != null) {
            isEquals = false;
          } else if (mStopLossLevel != null ? !mStopLossLevel.equals(that.mStopLossLevel) : that.mStopLossLevel != null) {
            isEquals = false;
          } else if (mTickPrice != that.mTickPrice) {
            isEquals = false;
          } else if (mTickSize != null ? !mTickSize.equals(that.mTickSize) : that.mTickSize != null) {
            isEquals = false;
          } else if (mTradeMode != that.mTradeMode) {
            isEquals = false;
          } else if (mTradingAmountMaximum != null ?
              !mTradingAmountMaximum.equals(that.mTradingAmountMaximum) :
              that.mTradingAmountMaximum != null) {
            isEquals = false;
          } else if (mTradingAmountMinimum != null ?
              !mTradingAmountMinimum.equals(that.mTradingAmountMinimum) :
              that.mTradingAmountMinimum != null) {
            isEquals = false;
          } else if (mTradingAmountStep != null ?
              !mTradingAmountStep.equals(that.mTradingAmountStep) :
              that.mTradingAmountStep != null) {
            isEquals = false;
          } else if (mContractSize != null ? !mContractSize.equals(that.mContractSize) : that.mContractSize != null) {
            isEquals = false;
          } else if (mCurrency != null ? !mCurrency.equals(that.mCurrency) : that.mCurrency != null) {
            isEquals = false;
          } else if (mDescription != null ? !mDescription.equals(that.mDescription) : that.mDescription != null) {
            isEquals = false;
          } else if (mName != null ? !mName.equals(that.mName) : that.mName != null) {
            isEquals = false;
          } else if (mProfitCalculationType != that.mProfitCalculationType) {
            isEquals = false;
          } else if (mSecurityGroupName != null ?
              !mSecurityGroupName.equals(that.mSecurityGroupName) :
              that.mSecurityGroupName != null) {
            isEquals = false;
          } else if (mMROrLeverage != that.mMROrLeverage) {
            isEquals = false;
          }
        }
      }
    }

    return isEquals;
  }

  public BigDecimal getContractSize() {
    return mContractSize;
  }

  public String getCurrency() {
    return mCurrency;
  }

  public int getDecimalPrecision() {
    return mDecimalPrecision;
  }

  public String getDescription() {
    return mDescription;
  }

  public double getMROrLeverage() {
    return mMROrLeverage;
  }

  public String getName() {
    return mName;
  }

  public int getOrderType() {
    return mOrderType;
  }

  public BigDecimal getPipValue() {
    return mPipValue;
  }

  public ProfitCalculationType getProfitCalculationType() {
    return mProfitCalculationType;
  }

  public String getSecurityGroupName() {
    return mSecurityGroupName;
  }

  public BigDecimal getStopLossLevel() {
    return mStopLossLevel;
  }

  public int getTradeMode() {
    return mTradeMode;
  }

  public BigDecimal getTradingAmountMaximum() {
    return mTradingAmountMaximum;
  }

  public BigDecimal getTradingAmountMinimum() {
    return mTradingAmountMinimum;
  }

  public BigDecimal getTradingAmountStep() {
    return mTradingAmountStep;
  }

  @Override
  public int hashCode() {
    // Starts from the name and folds each further field with multiplier 31. Every field compared
    // in equals is included, and each null object field contributes 0.
    int result = (mName != null ? mName.hashCode() : 0);
    result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
    // Booleans contribute 1 for true and 0 for false.
    result = 31 * result + (mIsTradable ? 1 : 0);
    result = 31 * result + (mIsShown ? 1 : 0);
    result = 31 * result + (mPipValue != null ? mPipValue.hashCode() : 0);
    result = 31 * result + mDecimalPrecision;
    result = 31 * result + (mContractSize != null ? mContractSize.hashCode() : 0);
    result = 31 * result + mOrderType;
    result = 31 * result + (mSecurityGroupName != null ? mSecurityGroupName.hashCode() : 0);
    result = 31 * result + (mTradingAmountMinimum != null ? mTradingAmountMinimum.hashCode() : 0);
    result = 31 * result + (mTradingAmountMaximum != null ? mTradingAmountMaximum.hashCode() : 0);
    result = 31 * result + (mTradingAmountStep != null ? mTradingAmountStep.hashCode() : 0);
    result = 31 * result + (mStopLossLevel != null ? mStopLossLevel.hashCode() : 0);
    result = 31 * result + (mProfitCalculationType != null ? mProfitCalculationType.hashCode() : 0);
    result = 31 * result + (mCurrency != null ? mCurrency.hashCode() : 0);
    result = 31 * result + mTradeMode;
    result = 31 * result + mTickPrice;
    result = 31 * result + (mTickSize != null ? mTickSize.hashCode() : 0);
    // Truncates toward zero: 2.9 and 2.5 both add 2, and 0.3 adds 0. Equal doubles always truncate
    // alike, and 0.0 and -0.0 both give 0, so this stays consistent with the comparison in equals.
    result = 31 * result + (int) mMROrLeverage;
    return result;
  }

  public boolean isShown() {
    return mIsShown;
  }

  public boolean isTradable() {
    return mIsTradable;
  }
}
