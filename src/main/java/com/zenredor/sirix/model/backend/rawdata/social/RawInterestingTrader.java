/*
 * Read-only snapshot of one trader's public statistics: identity strings, a join date, a copier
 * count, a badge, and BigDecimal figures such as profit, rank, win ratio and copy slippage. The
 * class has only getters, so nothing inside it assigns the fields, and they stay null or zero
 * unless filled from outside. equals, hashCode and toString each cover all thirteen fields, so two
 * snapshots match only when every value matches.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;
import java.util.Calendar;

public class RawInterestingTrader {

    private String mAvatar;
    /**
     * Calendar.equals compares the time value together with calendar settings such as the time
     * zone. The same instant held in two different zones therefore makes two traders unequal.
     */
    private Calendar mJoinDate;
    private String mNickname, mCountry;
    private int mCopiers;
    /**
     * BigDecimal.equals is scale-sensitive, so a profit of 1.0 and one of 1.00 make two otherwise
     * identical traders unequal.
     */
    private BigDecimal mProfit, mRank, mWinRatio, mMaxSingleTradeProfit;
    private BigDecimal mAverageDaily;
    private BigDecimal mAverageCopySlippage, mCopySlippageRank;
    private int mBadge;

    public String getAvatar(){
        return mAvatar;
    }

    public Calendar getJoinDate(){
        return mJoinDate;
    }

    public String getNickname(){
        return mNickname;
    }

    public String getCountry(){
        return mCountry;
    }

    public int getCopiers(){
        return mCopiers;
    }

    public BigDecimal getProfit(){
        return mProfit;
    }

    public BigDecimal getRank(){
        return mRank;
    }

    public BigDecimal getWinRatio(){
        return mWinRatio;
    }

    public BigDecimal getMaxSingleTradeProfit(){
        return mMaxSingleTradeProfit;
    }

    public BigDecimal getAverageDaily(){
        return mAverageDaily;
    }

    public BigDecimal getAverageCopySlippage(){
        return mAverageCopySlippage;
    }

    public BigDecimal getCopySlippageRank(){
        return mCopySlippageRank;
    }

    public int getBadge(){
        return mBadge;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RawInterestingTrader that = (RawInterestingTrader) o;

        // The two int fields are compared directly with no null handling. The object fields follow
        // with the null-aware pattern, where both being null counts as a match.
        if (mCopiers != that.mCopiers) return false;
        if (mBadge != that.mBadge) return false;
        if (mNickname != null ? !mNickname.equals(that.mNickname) : that.mNickname != null)
            return false;
        if (mAvatar != null ? !mAvatar.equals(that.mAvatar) : that.mAvatar != null) return false;
        if (mJoinDate != null ? !mJoinDate.equals(that.mJoinDate) : that.mJoinDate != null)
            return false;
        if (mCountry != null ? !mCountry.equals(that.mCountry) : that.mCountry != null)
            return false;
        if (mProfit != null ? !mProfit.equals(that.mProfit) : that.mProfit != null) return false;
        if (mRank != null ? !mRank.equals(that.mRank) : that.mRank != null) return false;
        if (mWinRatio != null ? !mWinRatio.equals(that.mWinRatio) : that.mWinRatio != null)
            return false;
        if (mMaxSingleTradeProfit != null ? !mMaxSingleTradeProfit.equals(that.mMaxSingleTradeProfit) : that.mMaxSingleTradeProfit != null)
            return false;
        if (mAverageDaily != null ? !mAverageDaily.equals(that.mAverageDaily) : that.mAverageDaily != null)
            return false;
        if (mAverageCopySlippage != null ? !mAverageCopySlippage.equals(that.mAverageCopySlippage) : that.mAverageCopySlippage != null)
            return false;
        // Reached only after every earlier field matched, so true here means all thirteen fields
        // are equal.
        return !(mCopySlippageRank != null ? !mCopySlippageRank.equals(that.mCopySlippageRank) : that.mCopySlippageRank != null);

    }

    @Override
    public int hashCode() {
        // Folds each field in as result * 31 + hash, using 0 for null and the raw value for the
        // two ints. With every field null or zero the result is 0. Overflow wraps silently, which
        // is harmless for a hash. Every field checked in equals is included, so equal objects hash
        // alike.
        int result = mNickname != null ? mNickname.hashCode() : 0;
        result = 31 * result + (mAvatar != null ? mAvatar.hashCode() : 0);
        result = 31 * result + (mJoinDate != null ? mJoinDate.hashCode() : 0);
        result = 31 * result + (mCountry != null ? mCountry.hashCode() : 0);
        result = 31 * result + mCopiers;
        result = 31 * result + (mProfit != null ? mProfit.hashCode() : 0);
        result = 31 * result + (mRank != null ? mRank.hashCode() : 0);
        result = 31 * result + (mWinRatio != null ? mWinRatio.hashCode() : 0);
        result = 31 * result + (mMaxSingleTradeProfit != null ? mMaxSingleTradeProfit.hashCode() : 0);
        result = 31 * result + (mAverageDaily != null ? mAverageDaily.hashCode() : 0);
        result = 31 * result + (mAverageCopySlippage != null ? mAverageCopySlippage.hashCode() : 0);
        result = 31 * result + (mCopySlippageRank != null ? mCopySlippageRank.hashCode() : 0);
        result = 31 * result + mBadge;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RawInterestingTrader{");
        sb.append("mNickname='").append(mNickname).append('\'');
        sb.append(", mAvatar='").append(mAvatar).append('\'');
        // Calendar prints through its own toString, a long dump of its fields rather than a
        // formatted date.
        sb.append(", mJoinDate=").append(mJoinDate);
        sb.append(", mCountry='").append(mCountry).append('\'');
        sb.append(", mCopiers=").append(mCopiers);
        sb.append(", mProfit=").append(mProfit);
        sb.append(", mRank=").append(mRank);
        sb.append(", mWinRatio=").append(mWinRatio);
        sb.append(", mMaxSingleTradeProfit=").append(mMaxSingleTradeProfit);
        sb.append(", mAverageDaily=").append(mAverageDaily);
        sb.append(", mAverageCopySlippage=").append(mAverageCopySlippage);
        sb.append(", mCopySlippageRank=").append(mCopySlippageRank);
        sb.append(", mBadge=").append(mBadge);
        sb.append('}');
        return sb.toString();
    }

}
