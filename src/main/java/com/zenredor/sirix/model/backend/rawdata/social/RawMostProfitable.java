/*
 * Read-only record of a profitable trader's listing: copier count, nickname, country, join time,
 * cumulative PnL, success rate and an untyped PnL graph list. No code in the class sets the
 * fields. The graph list has no getter, so it surfaces only in toString. Without equals or
 * hashCode, instances compare by identity.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class RawMostProfitable {
    /**
     * Boxed Integer, so a missing count reads as null rather than 0, and unboxing it straight into
     * an int throws.
     */
    private Integer mCopiersCount;
    private String mNickname, mCountry;
    private List<Object> mPnLGraph;
    private Calendar mJoinDateTime;
    private BigDecimal mCumulativePnl, mSuccessRate;

    public Integer getCopiersCount() {
        return mCopiersCount;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getCountry() {
        return mCountry;
    }

    public Calendar getJoinDateTime() {
        return mJoinDateTime;
    }

    public BigDecimal getCumulativePnl() {
        return mCumulativePnl;
    }

    public BigDecimal getSuccessRate() {
        return mSuccessRate;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawMostProfitable{");
        sb.append("mCopiersCount=").append(mCopiersCount);
        sb.append(", mNickname='").append(mNickname).append('\'');
        sb.append(", mCountry='").append(mCountry).append('\'');
        sb.append(", mPnLGraph=").append(mPnLGraph);
        sb.append(", mJoinDateTime=").append(mJoinDateTime);
        sb.append(", mCumulativePnl=").append(mCumulativePnl);
        sb.append(", mSuccessRate=").append(mSuccessRate);
        sb.append('}');
        return sb.toString();
    }
}
