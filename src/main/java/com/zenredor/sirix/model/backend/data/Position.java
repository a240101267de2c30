/*
 * Holds one trade position as a mutable bean: instrument, amount, profit, swap, commission,
 * stop-loss and take-profit values, open and close rates and times, an action code and a trade
 * link. Identity rests on the id alone, because equals and hashCode ignore every other field. A
 * position updated with new rates therefore still matches its earlier copy in sets and maps.
 * Whether it is open or closed is read from the close time, and its direction from the action
 * code.
 */
package com.zenredor.sirix.model.backend.data;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.social.TradeLink;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

@SuppressWarnings("unused")
public class Position implements Identifiable, Serializable {

    /**
     * Raw action code; setAction writes it and isBuy reads it.
     */
    private int mActionType;

    private long mId;

    private String mInstrumentName;

    private BigDecimal mAmount;

    private BigDecimal mProfit;

    private BigDecimal mSwap;

    private TradeLink mTradeLink;

    private BigDecimal mStopLoss;

    private BigDecimal mStopLossRateLimit;

    private BigDecimal mTakeProfit;

    private BigDecimal mOpenRate;

    private String mOpenRateFormatted;

    /**
     * The Calendar fields are assigned and returned as given, so the caller and this position
     * share the same object.
     */
    private Calendar mOpenTime;

    private BigDecimal mCloseRate;

    private String mCloseRateFormatted;

    /**
     * Null while the position is open; setting any close time makes isClosed true and isOpened
     * false.
     */
    private Calendar mCloseTime;

    private BigDecimal mCommission;

    @Override
    public boolean equals(Object pO) {
        if (this == pO) return true;
        if (pO == null || getClass() != pO.getClass()) return false;

        Position position = (Position) pO;

        // Only the id decides equality, so two positions with the same id but different rates or
        // profits are equal.
        return mId == position.mId;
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

    public String getCloseRateFormatted() {
        return mCloseRateFormatted;
    }

    public Calendar getCloseTime() {
        return mCloseTime;
    }

    public BigDecimal getCommission() {
        return mCommission;
    }

    @Override
    public long getId() {
        return mId;
    }

    public String getInstrumentName() {
        return mInstrumentName;
    }

    public BigDecimal getOpenRate() {
        return mOpenRate;
    }

    public String getOpenRateFormatted() {
        return mOpenRateFormatted;
    }

    public Calendar getOpenTime() {
        return mOpenTime;
    }

    public BigDecimal getProfit() {
        return mProfit;
    }

    public BigDecimal getStopLoss() {
        return mStopLoss;
    }

    public BigDecimal getStopLossRateLimit() {
        return mStopLossRateLimit;
    }

    public BigDecimal getSwap() {
        return mSwap;
    }

    public BigDecimal getTakeProfit() {
        return mTakeProfit;
    }

    public TradeLink getTradeLink() {
        return mTradeLink;
    }

    @Override
    public TradeOperationType getTradeOperationType() {
        return TradeOperationType.POSITION;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id the same way Long.hashCode does, which matches equals because both
        // use only the id.
        return (int) (mId ^ (mId >>> 32));
    }

    public boolean isBuy() {
        // Direction comes from CommonUtils.isZero applied to the action code; no separate buy flag
        // is stored.
        return CommonUtils.isZero(mActionType);
    }

    public boolean isClosed() {
        // Only the close time counts, so a close rate set without a close time still leaves the
        // position open.
        return mCloseTime != null;
    }

    public boolean isOpened() {
        return !isClosed();
    }

    /**
     * Named setAction rather than setActionType, and it is the only method that writes the action
     * code.
     */
    public void setAction(int pActionType) {
        mActionType = pActionType;
    }

    public void setAmount(BigDecimal pAmount) {
        mAmount = pAmount;
    }

    public void setCloseRate(BigDecimal pCloseRate) {
        mCloseRate = pCloseRate;
    }

    public void setCloseRateFormatted(String pCloseRateFormatted) {
        mCloseRateFormatted = pCloseRateFormatted;
    }

    public void setCloseTime(Calendar pCloseTime) {
        mCloseTime = pCloseTime;
    }

    public void setCommission(BigDecimal pCommission) {
        mCommission = pCommission;
    }

    public void setId(long pId) {
        mId = pId;
    }

    public void setInstrumentName(String pInstrumentName) {
        mInstrumentName = pInstrumentName;
    }

    public void setOpenRate(BigDecimal pOpenRate) {
        mOpenRate = pOpenRate;
    }

    public void setOpenRateFormatted(String pOpenRateFormatted) {
        mOpenRateFormatted = pOpenRateFormatted;
    }

    public void setOpenTime(Calendar pOpenTime) {
        mOpenTime = pOpenTime;
    }

    public void setProfit(BigDecimal pProfit) {
        mProfit = pProfit;
    }

    public void setStopLoss(final BigDecimal pStopLoss) {
        mStopLoss = pStopLoss;
    }

    public void setStopLossRateLimit(final BigDecimal pStopLossRateLimit) {
        mStopLossRateLimit = pStopLossRateLimit;
    }

    public void setSwap(BigDecimal pSwap) {
        mSwap = pSwap;
    }

    public void setTakeProfit(final BigDecimal pTakeProfit) {
        mTakeProfit = pTakeProfit;
    }

    public void setTradeLink(TradeLink pTradeLink) {
        mTradeLink = pTradeLink;
    }

    @Override
    public String toString() {
        // Builds a debug string from most of the fields. The action code is labelled mAction, the
        // stop-loss rate limit is left out, and null fields print as null.
        final StringBuffer buffer = new StringBuffer("Position{");
                buffer.append("mAction=").append(mActionType);
                buffer.append(", mId=").append(mId);
                buffer.append(", mInstrumentName='").append(mInstrumentName).append('\'');
                buffer.append(", mAmount=").append(mAmount);
                buffer.append(", mProfit=").append(mProfit);
                buffer.append(", mStopLoss=").append(mStopLoss);
                buffer.append(", mTakeProfit=").append(mTakeProfit);
                buffer.append(", mOpenRate=").append(mOpenRate);
                buffer.append(", mOpenRateFormatted='").append(mOpenRateFormatted).append('\'');
                buffer.append(", mOpenTime=").append(mOpenTime);
                buffer.append(", mCloseRate=").append(mCloseRate);
                buffer.append(", mCloseRateFormatted='").append(mCloseRateFormatted).append('\'');
                buffer.append(", mCloseTime=").append(mCloseTime);
                buffer.append(", mSwap=").append(mSwap);
                buffer.append(", mCommission=").append(mCommission);
                buffer.append(", tradeLink='").append(mTradeLink).append('\'');
                buffer.append('}');
        return buffer.toString();
    }
}
