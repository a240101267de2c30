/*
 * Holds the data of one pending order as a mutable bean: its instrument, order type, amount,
 * trigger, stop-loss, take-profit and current rates, and its expiration time, each with a display
 * string beside it. Callers fill it through the setters and read it back through the getters, and
 * no method here computes or validates anything. equals and hashCode both take in every field, so
 * two orders match only when the id, the values and the display strings all agree. Changing any
 * field after the object is stored in a hashed collection changes its hash.
 */
package com.zenredor.sirix.model.backend.data;

import com.zenredor.sirix.model.backend.domain.Changes;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

@SuppressWarnings("unused")
public class PendingOrder implements Identifiable, Serializable {

    /**
     * Identifier exposed through the Identifiable contract; it stays 0 until setId is called.
     */
    private long mId;

    private String mInstrumentName;

    private PendingOrderType mType;

    private BigDecimal mAmount;

    /**
     * Each Formatted string is set on its own, apart from the value it sits beside, and nothing in
     * this class keeps the two in step, so a caller that updates a rate must also set its text.
     */
    private String mAmountFormatted;

    private BigDecimal mStopLossRate;

    private String mStopLossRateFormatted;

    private BigDecimal mTakeProfitRate;

    private String mTakeProfitRateFormatted;

    private BigDecimal mCurrentRate;

    private String mCurrentRateFormatted;

    private BigDecimal mTriggerRate;

    private String mTriggerRateFormatted;

    /**
     * equals compares this field by reference but hashCode calls its hashCode(), so orders that
     * are equal here hold the very same Changes object.
     */
    private Changes mCurrentRateChanges;
    
    /**
     * Calendar.equals looks at the calendar's settings, such as the time zone, as well as the
     * instant, so the same moment held in two zones makes two orders unequal.
     */
    private Calendar mExpirationTime;
    
    private String mExpirationTimeFormatted;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // PendingOrder and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        PendingOrder that = (PendingOrder) o;

        // Each nullable field passes when both sides are null or when the left side's equals
        // accepts the right. BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00
        // make orders unequal even though compareTo treats them as equal.
        return (mId == that.mId)
                && !(mAmount != null ? !mAmount.equals(that.mAmount) : that.mAmount != null)
                && !(mAmountFormatted != null ? !mAmountFormatted.equals(that.mAmountFormatted) : that.mAmountFormatted != null)
                && !(mCurrentRate != null ? !mCurrentRate.equals(that.mCurrentRate) : that.mCurrentRate != null)
                && (mCurrentRateChanges == that.mCurrentRateChanges)
                && !(mCurrentRateFormatted != null ? !mCurrentRateFormatted.equals(that.mCurrentRateFormatted) : that.mCurrentRateFormatted != null)
                && !(mInstrumentName != null ? !mInstrumentName.equals(that.mInstrumentName) : that.mInstrumentName != null)
                && !(mStopLossRate != null ? !mStopLossRate.equals(that.mStopLossRate) : that.mStopLossRate != null)
                && !(mStopLossRateFormatted != null ? !mStopLossRateFormatted.equals(that.mStopLossRateFormatted) : that.mStopLossRateFormatted != null)
                && !(mTakeProfitRate != null ? !mTakeProfitRate.equals(that.mTakeProfitRate) : that.mTakeProfitRate != null)
                && !(mTakeProfitRateFormatted != null ? !mTakeProfitRateFormatted.equals(that.mTakeProfitRateFormatted) : that.mTakeProfitRateFormatted != null)
                && !(mTriggerRate != null ? !mTriggerRate.equals(that.mTriggerRate) : that.mTriggerRate != null)
                && !(mTriggerRateFormatted != null ? !mTriggerRateFormatted.equals(that.mTriggerRateFormatted) : that.mTriggerRateFormatted != null)
                && (mType == that.mType)
                && !(mExpirationTime != null ? !mExpirationTime.equals(that.mExpirationTime) : that.mExpirationTime != null)
                && !(mExpirationTimeFormatted != null ? !mExpirationTimeFormatted.equals(that.mExpirationTimeFormatted) : that.mExpirationTimeFormatted != null);
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getAmountFormatted() {
        return mAmountFormatted;
    }

    public BigDecimal getCurrentRate() {
        return mCurrentRate;
    }

    public Changes getCurrentRateChanges() {
        return mCurrentRateChanges;
    }

    public String getCurrentRateFormatted() {
        return mCurrentRateFormatted;
    }
    
    public Calendar getExpirationTime() {
    	return mExpirationTime;
    }
    
    public String getExpirationTimeFormatted() {
    	return mExpirationTimeFormatted;
    }

    @Override
    public long getId() {
        return mId;
    }

    public String getInstrumentName() {
        return mInstrumentName;
    }

    public BigDecimal getStopLossRate() {
        return mStopLossRate;
    }

    public String getStopLossRateFormatted() {
        return mStopLossRateFormatted;
    }

    public BigDecimal getTakeProfitRate() {
        return mTakeProfitRate;
    }

    public String getTakeProfitRateFormatted() {
        return mTakeProfitRateFormatted;
    }

    /**
     * Every instance returns the same kind, which lets code that handles Identifiable items tell
     * pending orders apart from positions.
     */
    @Override
    public TradeOperationType getTradeOperationType() {
        return TradeOperationType.PENDING_ORDER;
    }

    public BigDecimal getTriggerRate() {
        return mTriggerRate;
    }

    public String getTriggerRateFormatted() {
        return mTriggerRateFormatted;
    }

    public PendingOrderType getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half onto its low half: id
        // 0x100000005 gives 5 XOR 1 = 4.
        int result = (int) (mId ^ (mId >>> 32));
        // Each further field is mixed in as 31 times the running result plus that field's hash,
        // and a null field adds 0. Int overflow simply wraps around. The field order differs from
        // the order in equals, which does not matter, but every field that equals reads must stay
        // listed here.
        result = 31 * result + (mInstrumentName != null ? mInstrumentName.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mAmount != null ? mAmount.hashCode() : 0);
        result = 31 * result + (mAmountFormatted != null ? mAmountFormatted.hashCode() : 0);
        result = 31 * result + (mTriggerRate != null ? mTriggerRate.hashCode() : 0);
        result = 31 * result + (mTriggerRateFormatted != null ? mTriggerRateFormatted.hashCode() : 0);
        result = 31 * result + (mStopLossRate != null ? mStopLossRate.hashCode() : 0);
        result = 31 * result + (mStopLossRateFormatted != null ? mStopLossRateFormatted.hashCode() : 0);
        result = 31 * result + (mTakeProfitRate != null ? mTakeProfitRate.hashCode() : 0);
        result = 31 * result + (mTakeProfitRateFormatted != null ? mTakeProfitRateFormatted.hashCode() : 0);
        result = 31 * result + (mCurrentRate != null ? mCurrentRate.hashCode() : 0);
        result = 31 * result + (mCurrentRateFormatted != null ? mCurrentRateFormatted.hashCode() : 0);
        result = 31 * result + (mCurrentRateChanges != null ? mCurrentRateChanges.hashCode() : 0);
        result = 31 * result + (mExpirationTime != null ? mExpirationTime.hashCode() : 0);
        result = 31 * result + (mExpirationTimeFormatted != null ? mExpirationTimeFormatted.hashCode() : 0);
        return result;
    }

    public void setAmount(BigDecimal pAmount) {
        mAmount = pAmount;
    }

    public void setAmountFormatted(String pAmountFormatted) {
        mAmountFormatted = pAmountFormatted;
    }

    public void setCurrentRate(BigDecimal pCurrentRate) {
        mCurrentRate = pCurrentRate;
    }

    public void setCurrentRateChanges(Changes pCurrentRateChanges) {
        mCurrentRateChanges = pCurrentRateChanges;
    }

    public void setCurrentRateFormatted(String pCurrentRateFormatted) {
        mCurrentRateFormatted = pCurrentRateFormatted;
    }
    
    public void setExpirationTime(Calendar pExpirationTime) {
    	mExpirationTime = pExpirationTime;
    }
    
    public void setExpirationTimeFormatted(String pExpirationTimeFormatted) {
    	mExpirationTimeFormatted = pExpirationTimeFormatted;
    }

    /**
     * The id takes part in both equals and hashCode, so changing it changes both.
     */
    public void setId(long pId) {
        mId = pId;
    }

    public void setInstrumentName(String pInstrumentName) {
        mInstrumentName = pInstrumentName;
    }

    public void setStopLossRate(BigDecimal pStopLossRate) {
        mStopLossRate = pStopLossRate;
    }

    public void setStopLossRateFormatted(String pStopLossRateFormatted) {
        mStopLossRateFormatted = pStopLossRateFormatted;
    }

    public void setTakeProfitRate(BigDecimal pTakeProfitRate) {
        mTakeProfitRate = pTakeProfitRate;
    }

    public void setTakeProfitRateFormatted(String pTakeProfitRateFormatted) {
        mTakeProfitRateFormatted = pTakeProfitRateFormatted;
    }

    public void setTriggerRate(BigDecimal pTriggerRate) {
        mTriggerRate = pTriggerRate;
    }

    public void setTriggerRateFormatted(String pTriggerRateFormatted) {
        mTriggerRateFormatted = pTriggerRateFormatted;
    }

    public void setType(PendingOrderType pType) {
        mType = pType;
    }
}
