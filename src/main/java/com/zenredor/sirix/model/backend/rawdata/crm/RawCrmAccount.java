/*
 * Holds an account value and a trading-platform id as a mutable pair of strings with getters and
 * setters. It defines value equality over both fields, so instances can be compared or used as
 * hash keys.
 */
package com.zenredor.sirix.model.backend.rawdata.crm;

public class RawCrmAccount {
    private String mAccount;
    private String mTradingPlatformId;

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public String getTradingPlatformId() {
        return mTradingPlatformId;
    }

    public void setTradingPlatformId(String tradingPlatformId) {
        mTradingPlatformId = tradingPlatformId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawCrmAccount{");
        sb.append("mAccount='").append(mAccount).append('\'');
        sb.append(", mTradingPlatformId='").append(mTradingPlatformId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance never equals a
        // RawCrmAccount even when its fields match.
        if (o == null || getClass() != o.getClass()) return false;

        RawCrmAccount that = (RawCrmAccount) o;

        // Compares null-aware: two null accounts count as equal, but a null and a non-null do not.
        // The platform id is then compared the same way.
        if (mAccount != null ? !mAccount.equals(that.mAccount) : that.mAccount != null) return false;
        return !(mTradingPlatformId != null ? !mTradingPlatformId.equals(that.mTradingPlatformId) : that.mTradingPlatformId != null);

    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier, using 0 for null, so objects that are
        // equal under equals hash alike. Changing a field after the object is stored in a hash set
        // changes its hash.
        int result = mAccount != null ? mAccount.hashCode() : 0;
        result = 31 * result + (mTradingPlatformId != null ? mTradingPlatformId.hashCode() : 0);
        return result;
    }
}
