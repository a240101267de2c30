/*
 * Holds one trader's nine performance figures as nullable values with read-only getters, plus
 * equals, hashCode and toString that each cover all nine fields. equals and hashCode use the same
 * fields, so instances can serve as keys in hash-based collections. Because comparison goes
 * through BigDecimal.equals, two figures that differ only in scale count as different.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;

/**
 * 交易者的各种能力数据集合类
 */
public class RawUserMeasures {
    private BigDecimal mAverageCopySlippage; // 跟单滑点
    private BigDecimal mCumulativePnl; // 累计损益
    private BigDecimal mWinRatio; // 交易胜率
    private BigDecimal mMaxSingleTradeProfit; // 最大单笔交易获利
    private BigDecimal mMaxSingleTradeLoss; // 最大单笔交易亏损
    private BigDecimal mAvgDailyReturn; // 平均日回报率
    private BigDecimal mAvgMonthlyReturn; // 平均月回报率
    private BigDecimal mMaxDrawDown; // 最大回撤
    /**
     * The rank is a boxed Integer, so it can be null and is compared with equals rather than ==.
     */
    private Integer mCopySlippageRank; // 跟单滑点排名

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same object is always equal to itself, so no field needs to be
        // checked.
        if (this == o) return true;
        // getClass is used instead of instanceof, so a subclass instance is never equal to a plain
        // RawUserMeasures; null returns false.
        if (o == null || getClass() != o.getClass()) return false;

        RawUserMeasures that = (RawUserMeasures) o;

        // Each field check treats two nulls as equal and a single null as unequal; otherwise it
        // defers to BigDecimal.equals, which also compares scale, so 2.5 against 2.50 returns
        // false.
        if (mCumulativePnl != null ? !mCumulativePnl.equals(that.mCumulativePnl) : that.mCumulativePnl != null)
            return false;
        if (mWinRatio != null ? !mWinRatio.equals(that.mWinRatio) : that.mWinRatio != null)
            return false;
        if (mMaxSingleTradeProfit != null ? !mMaxSingleTradeProfit.equals(that.mMaxSingleTradeProfit) : that.mMaxSingleTradeProfit != null)
            return false;
        if (mMaxSingleTradeLoss != null ? !mMaxSingleTradeLoss.equals(that.mMaxSingleTradeLoss) : that.mMaxSingleTradeLoss != null)
            return false;
        if (mAvgDailyReturn != null ? !mAvgDailyReturn.equals(that.mAvgDailyReturn) : that.mAvgDailyReturn != null)
            return false;
        if (mAvgMonthlyReturn != null ? !mAvgMonthlyReturn.equals(that.mAvgMonthlyReturn) : that.mAvgMonthlyReturn != null)
            return false;
        if (mMaxDrawDown != null ? !mMaxDrawDown.equals(that.mMaxDrawDown) : that.mMaxDrawDown != null)
            return false;
        if (mAverageCopySlippage != null ? !mAverageCopySlippage.equals(that.mAverageCopySlippage) : that.mAverageCopySlippage != null)
            return false;
        // The negation makes the last check return true only when the ranks match. Integer.equals
        // compares values, so ranks outside the small Integer cache still compare correctly.
        return !(mCopySlippageRank != null ? !mCopySlippageRank.equals(that.mCopySlippageRank) : that.mCopySlippageRank != null);

    }

    /**
     * Each getter returns the stored reference as is, or null when the field was never set.
     * BigDecimal and Integer are immutable, so a caller cannot change this object through the
     * returned value.
     */
    public BigDecimal getAverageCopySlippage() {
        return mAverageCopySlippage;
    }

    public BigDecimal getAvgDailyReturn() {
        return mAvgDailyReturn;
    }

    public BigDecimal getAvgMonthlyReturn() {
        return mAvgMonthlyReturn;
    }

    public Integer getCopySlippageRank() {
        return mCopySlippageRank;
    }

    public BigDecimal getCumulativePnl() {
        return mCumulativePnl;
    }

    public BigDecimal getMaxDrawDown() {
        return mMaxDrawDown;
    }

    public BigDecimal getMaxSingleTradeLoss() {
        return mMaxSingleTradeLoss;
    }

    public BigDecimal getMaxSingleTradeProfit() {
        return mMaxSingleTradeProfit;
    }

    public BigDecimal getWinRatio() {
        return mWinRatio;
    }

    @Override
    public int hashCode() {
        // Starts from the cumulative PnL hash, using 0 for null, then folds in each later field as
        // 31 * result + hash, in the same order as equals. If all nine fields are null the result
        // is 0. Any field added to equals must also be added here.
        int result = mCumulativePnl != null ? mCumulativePnl.hashCode() : 0;
        result = 31 * result + (mWinRatio != null ? mWinRatio.hashCode() : 0);
        result = 31 * result + (mMaxSingleTradeProfit != null ? mMaxSingleTradeProfit.hashCode() : 0);
        result = 31 * result + (mMaxSingleTradeLoss != null ? mMaxSingleTradeLoss.hashCode() : 0);
        result = 31 * result + (mAvgDailyReturn != null ? mAvgDailyReturn.hashCode() : 0);
        result = 31 * result + (mAvgMonthlyReturn != null ? mAvgMonthlyReturn.hashCode() : 0);
        result = 31 * result + (mMaxDrawDown != null ? mMaxDrawDown.hashCode() : 0);
        result = 31 * result + (mAverageCopySlippage != null ? mAverageCopySlippage.hashCode() : 0);
        result = 31 * result + (mCopySlippageRank != null ? mCopySlippageRank.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces text such as "RawUserMeasures{mAverageCopySlippage=null, mCumulativePnl=12.50,
        // ...}", in which null fields print as "null".
        final StringBuffer sb = new StringBuffer("RawUserMeasures{");
        sb.append("mAverageCopySlippage=").append(mAverageCopySlippage);
        sb.append(", mCumulativePnl=").append(mCumulativePnl);
        sb.append(", mWinRatio=").append(mWinRatio);
        sb.append(", mMaxSingleTradeProfit=").append(mMaxSingleTradeProfit);
        sb.append(", mMaxSingleTradeLoss=").append(mMaxSingleTradeLoss);
        sb.append(", mAvgDailyReturn=").append(mAvgDailyReturn);
        sb.append(", mAvgMonthlyReturn=").append(mAvgMonthlyReturn);
        sb.append(", mMaxDrawDown=").append(mMaxDrawDown);
        sb.append(", mCopySlippageRank=").append(mCopySlippageRank);
        sb.append('}');
        return sb.toString();
    }
}
