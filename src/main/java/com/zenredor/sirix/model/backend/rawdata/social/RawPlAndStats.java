/*
 * Groups a trader's daily PL list, a RawUserMeasures object and a portfolio breakdown list behind
 * getters. It defines value equality over all three. Both lists hold plain Object elements, so
 * their equality rests on each element's own equals.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.util.List;

public class RawPlAndStats {
    /**
     * The getters return these list references directly, so a caller that modifies a returned list
     * changes this object, including its hash.
     */
    private List<Object> mDailyPLs;
    private RawUserMeasures mUserMeasures;
    private List<Object> mPortfolioBreakdown;

    public List<Object> getDailyPLs() {
        return mDailyPLs;
    }

    public RawUserMeasures getUserMeasures() {
        return mUserMeasures;
    }

    public List<Object> getPortfolioBreakdown() {
        return mPortfolioBreakdown;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawPlAndStats{");
        sb.append("mDailyPLs=").append(mDailyPLs);
        sb.append(", mUserMeasures=").append(mUserMeasures);
        sb.append(", mPortfolioBreakdown=").append(mPortfolioBreakdown);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RawPlAndStats that = (RawPlAndStats) o;

        // Delegates to RawUserMeasures.equals first; a mismatch there returns before either list
        // is compared.
        if (mUserMeasures != null ? !mUserMeasures.equals(that.mUserMeasures) : that.mUserMeasures != null)
            return false;
        if (mDailyPLs != null ? !mDailyPLs.equals(that.mDailyPLs) : that.mDailyPLs != null)
            return false;
        return !(mPortfolioBreakdown != null ? !mPortfolioBreakdown.equals(that.mPortfolioBreakdown) : that.mPortfolioBreakdown != null);

    }

    @Override
    public int hashCode() {
        // Hashes in the order measures, daily PLs, breakdown, the same fields equals checks, with
        // 0 for any null, so equal objects hash alike.
        int result = mUserMeasures != null ? mUserMeasures.hashCode() : 0;
        result = 31 * result + (mDailyPLs != null ? mDailyPLs.hashCode() : 0);
        result = 31 * result + (mPortfolioBreakdown != null ? mPortfolioBreakdown.hashCode() : 0);
        return result;
    }
}
