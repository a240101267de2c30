/*
 * Holds the trading settings of one instrument as a serializable bean whose fields start at their
 * Java defaults and are filled only through setters, since no constructor takes values. Value
 * equality, hashing and the text form cover every field except mPipValue. Instances can serve as
 * map keys or set members only while their fields stay unchanged.
 */
package com.zenredor.sirix.model.backend.domain;

import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.utils.ProfitCalculationType;
import com.zenredor.sirix.model.frontend.data.ExecutionType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Instrument description.
 */
public class Instrument implements Serializable {

    /**
     * Null until setContractSize is called; equals and hashCode treat a null here as a value that
     * matches only another null.
     */
    private BigDecimal mContractSize;
    private String mName;
    /**
     * Has a setter but no getter, yet equals, hashCode and toString still read it.
     */
    private String mDescription;
    private boolean mIsTradable;
    private boolean mIsShown;
    /**
     * Stays 0 if never set, and 0 takes part in equality like any other value.
     */
    private int mDecimalPrecision;
    private String mSecurityGroupName;
    private BigDecimal mTradingAmountMinimum;
    private BigDecimal mTradingAmountMaximum;
    private BigDecimal mTradingAmountStep;
    private BigDecimal mStopLossLevel;
    /**
     * Takes no part in equals, hashCode or toString, so two instruments that differ only in pip
     * value compare equal and print the same.
     */
    private BigDecimal mPipValue;
    private String mCurrency;
    private TradeMode mTradeMode;
    /**
     * Has no plain getter; it is read only through isMarketExecution and the equality methods.
     */
    private ExecutionType mExecutionType;
    private ProfitCalculationType mProfitCalculationType;
    /**
     * Stored as a double; equals compares it with == while hashCode keeps only its truncated int
     * part.
     */
    private double mMROrLeverage;

    public BigDecimal getContractSize() {
        return mContractSize;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public int getDecimalPrecision() {
        return mDecimalPrecision;
    }

    public double getMROrLeverage() {
        return mMROrLeverage;
    }

    public String getName() {
        return mName;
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

    public TradeMode getTradeMode() {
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

    /**
     * Folds the same fields that equals checks, in a fixed order, with the multiply-by-31 scheme,
     * so equal instruments always hash alike. Null fields and false flags add 0, and true flags
     * add 1. Every input is mutable, so an instance changed after being stored in a hash-based
     * collection can no longer be found there.
     */
    @Override
    public int hashCode() {
        int result = 0;
        // result starts at 0, so this step leaves just the name hash, or 0 for a null name. Each
        // later step multiplies the running value by 31 before adding, and int overflow wraps
        // silently.
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mIsTradable ? 1 : 0);
        result = 31 * result + (mIsShown ? 1 : 0);
        result = 31 * result + mDecimalPrecision;
        result = 31 * result + (mContractSize != null ? mContractSize.hashCode() : 0);
        result = 31 * result + (mSecurityGroupName != null ? mSecurityGroupName.hashCode() : 0);
        result = 31 * result + (mTradingAmountMinimum != null ? mTradingAmountMinimum.hashCode() : 0);
        result = 31 * result + (mTradingAmountMaximum != null ? mTradingAmountMaximum.hashCode() : 0);
        result = 31 * result + (mTradingAmountStep != null ? mTradingAmountStep.hashCode() : 0);
        result = 31 * result + (mStopLossLevel != null ? mStopLossLevel.hashCode() : 0);
        result = 31 * result + (mCurrency != null ? mCurrency.hashCode() : 0);
        result = 31 * result + (mTradeMode != null ? mTradeMode.hashCode() : 0);
        result = 31 * result + (mExecutionType != null ? mExecutionType.hashCode() : 0);
        result = 31 * result + (mProfitCalculationType != null ? mProfitCalculationType.hashCode() : 0);
        // The cast drops the fraction, so 100.2 and 100.9 both add 100. This stays consistent with
        // equals because doubles equal under == cast to the same int.
        result = 31 * result + (int) mMROrLeverage;
        return result;
    }

    /**
     * True only for ExecutionType.MARKET; a null or any other execution type gives false.
     */
    public boolean isMarketExecution() {
        return mExecutionType == ExecutionType.MARKET;
    }

    public boolean isShown() {
        return mIsShown;
    }

    public boolean isTradable() {
        return mIsTradable;
    }

    public void setContractSize(BigDecimal contractSize) {
        mContractSize = contractSize;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setDecimalPrecision(int decimalPrecision) {
        mDecimalPrecision = decimalPrecision;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setExecutionType(ExecutionType executionType) {
        mExecutionType = executionType;
    }

    public void setMROrLeverage(double MROrLeverage) {
        mMROrLeverage = MROrLeverage;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPipValue(BigDecimal pipValue) {
        mPipValue = pipValue;
    }

    public void setProfitCalculationType(ProfitCalculationType profitCalculationType) {
        mProfitCalculationType = profitCalculationType;
    }

    public void setSecurityGroupName(String securityGroupName) {
        mSecurityGroupName = securityGroupName;
    }

    public void setShown(boolean isShown) {
        mIsShown = isShown;
    }

    public void setStopLossLevel(BigDecimal stopLossLevel) {
        mStopLossLevel = stopLossLevel;
    }

    public void setTradable(boolean isTradable) {
        mIsTradable = isTradable;
    }

    public void setTradeMode(TradeMode tradeMode) {
        mTradeMode = tradeMode;
    }

    public void setTradingAmountMaximum(BigDecimal tradingAmountMaximum) {
        mTradingAmountMaximum = tradingAmountMaximum;
    }

    public void setTradingAmountMinimum(BigDecimal tradingAmountMinimum) {
        mTradingAmountMinimum = tradingAmountMinimum;
    }

    public void setTradingAmountStep(BigDecimal tradingAmountStep) {
        mTradingAmountStep = tradingAmountStep;
    }

    /**
     * Requires the exact same runtime class, so an Instrument never equals an instance of a
     * subclass. Primitive fields are checked first, and the method returns false at the first
     * difference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Instrument that = (Instrument) o;

        if (mDecimalPrecision != that.mDecimalPrecision)
            return false;
        if (mIsShown != that.mIsShown)
            return false;
        if (mIsTradable != that.mIsTradable)
            return false;
        // Each nullable object field passes when both sides are null or when equals holds.
        // BigDecimal.equals also compares scale, so a stop-loss level of 1.0 does not match one of
        // 1.00.
        if (mStopLossLevel != null ? !mStopLossLevel.equals(that.mStopLossLevel) : that.mStopLossLevel != null)
            return false;
        // Trade mode, execution type and profit calculation type are compared by identity rather
        // than by equals.
        if (mTradeMode != that.mTradeMode)
            return false;
        if (mTradingAmountMaximum != null ? !mTradingAmountMaximum.equals(that.mTradingAmountMaximum) : that.mTradingAmountMaximum != null)
            return false;
        if (mTradingAmountMinimum != null ? !mTradingAmountMinimum.equals(that.mTradingAmountMinimum) : that.mTradingAmountMinimum != null)
            return false;
        if (mTradingAmountStep != null ? !mTradingAmountStep.equals(that.mTradingAmountStep) : that.mTradingAmountStep != null)
            return false;
        if (mContractSize != null ? !mContractSize.equals(that.mContractSize) : that.mContractSize != null)
            return false;
        if (mCurrency != null ? !mCurrency.equals(that.mCurrency) : that.mCurrency != null)
            return false;
        if (mDescription != null ? !mDescription.equals(that.mDescription) : that.mDescription != null)
            return false;
        if (mExecutionType != that.mExecutionType)
            return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null)
            return false;
        if (mSecurityGroupName != null ? !mSecurityGroupName.equals(that.mSecurityGroupName) : that.mSecurityGroupName != null)
            return false;
        if (mProfitCalculationType != that.mProfitCalculationType)
            return false;
        // Plain == on doubles, so 0.0 and -0.0 match here.
        if (mMROrLeverage != that.mMROrLeverage)
            return false;

        return true;
    }

    /**
     * Lists every field except mPipValue in declaration order. String fields are wrapped in single
     * quotes, and nulls print as the word null, so a null name shows as mName='null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Instrument{");
        sb.append("mContractSize=").append(mContractSize);
        sb.append(", mName='").append(mName).append('\'');
        sb.append(", mDescription='").append(mDescription).append('\'');
        sb.append(", mIsTradable=").append(mIsTradable);
        sb.append(", mIsShown=").append(mIsShown);
        sb.append(", mDecimalPrecision=").append(mDecimalPrecision);
        sb.append(", mSecurityGroupName='").append(mSecurityGroupName).append('\'');
        sb.append(", mTradingAmountMinimum=").append(mTradingAmountMinimum);
        sb.append(", mTradingAmountMaximum=").append(mTradingAmountMaximum);
        sb.append(", mTradingAmountStep=").append(mTradingAmountStep);
        sb.append(", mStopLossLevel=").append(mStopLossLevel);
        sb.append(", mCurrency='").append(mCurrency).append('\'');
        sb.append(", mTradeMode=").append(mTradeMode);
        sb.append(", mExecutionType=").append(mExecutionType);
        sb.append(", mProfitCalculationType=").append(mProfitCalculationType);
        sb.append(", mMROrLeverage=").append(mMROrLeverage);
        sb.append('}');
        return sb.toString();
    }
}
