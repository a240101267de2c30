/*
 * Holds a pending order: instrument, order type, platform id, amount, price, expiration, stop-loss
 * and take-profit rates, a comment, the latest rate and bid and ask Changes. Only the latest rate
 * can be replaced, through setLatestRate. equals and hashCode both cover all twelve fields,
 * including that replaceable rate, so an order's hash changes whenever the rate is replaced.
 */
package com.zenredor.sirix.model.backend.rawdata;

import com.zenredor.sirix.model.backend.domain.Changes;
import com.zenredor.sirix.model.backend.domain.IRateHolder;

import java.math.BigDecimal;
import java.util.Calendar;

public class RawPendingOrder {
    private BigDecimal mAmount;
    /**
     * Compared by reference in equals but hashed through hashCode(). Identical references always
     * hash alike, so the two methods stay consistent.
     */
    private Changes mAskChanges;
    private Changes mBidChanges;
    private String mComment;
    private Calendar mExpirationTime;
    private String mInstrumentName;
    private IRateHolder mLatestRate;
    private int mPendingOrderType;
    private long mPlatformID;
    private BigDecimal mPrice;
    private BigDecimal mStopLossRate;
    private BigDecimal mTakeProfitRate;

    @Override
    public boolean equals(Object o) {
        boolean isEquals = true;
        if(this != o) {
            // The getClass check means a subclass instance never equals a RawPendingOrder, and
            // null is rejected before the cast.
            if(o == null || getClass() != o.getClass()) {
                isEquals = false;
            } else {
                RawPendingOrder that = (RawPendingOrder) o;
                // The primitive order type and platform id are checked first; each later check
                // runs only if every earlier one matched.
                if(mPendingOrderType != that.mPendingOrderType) {
                    isEquals = false;
                } else {
                    if(mPlatformID != that.mPlatformID) {
                        isEquals = false;
                    } else {
                        if(mAmount != null ? !mAmount.equals(that.mAmount) : that.mAmount != null) {
                            isEquals = false;
                        } else {
                            // This tests identity: two distinct Changes objects fail even when
                            // their contents are the same.
                            if(mAskChanges != that.mAskChanges) {
                                isEquals = false;
                            } else {
                                if(mBidChanges != that.mBidChanges) {
                                    isEquals = false;
                                } else {
                                    if(mComment != null ? !mComment.equals(that.mComment) : that.mComment != null) {
                                        isEquals = false;
                                    } else {
                                        // Calendar.equals also compares calendar parameters such
                                        // as the time zone, so the same instant held in two
                                        // different zones does not match.
                                        if(mExpirationTime != null ? !mExpirationTime.equals(that.mExpirationTime) : that.mExpirationTime != null) {
                                            isEquals = false;
                                        } else {
                                            if(mInstrumentName != null ? !mInstrumentName.equals(that.mInstrumentName) : that.mInstrumentName != null) {
                                                isEquals = false;
                                            } else {
                                                // Delegates to the IRateHolder's own equals, so
                                                // whether two orders match here depends on how that
                                                // type defines equality.
                                                if(mLatestRate != null ? !mLatestRate.equals(that.mLatestRate) : that.mLatestRate != null) {
                                                    isEquals = false;
                                                } else {
                                                    if(mPrice != null ? !mPrice.equals(that.mPrice) : that.mPrice != null) {
                                                        isEquals = false;
                                                    } else {
                                                        if(mStopLossRate != null ? !mStopLossRate.equals(that.mStopLossRate) : that.mStopLossRate != null) {
                                                            isEquals = false;
                                                        } else {
                                                            if(mTakeProfitRate != null ? !mTakeProfitRate.equals(that.mTakeProfitRate) : that.mTakeProfitRate != null) {
                                                                isEquals = false;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isEquals;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public Calendar getExpirationTime() {
        return mExpirationTime;
    }

    public String getInstrumentName() {
        return mInstrumentName;
    }

    public IRateHolder getLatestRate() {
        return mLatestRate;
    }

    public int getPendingOrderType() {
        return mPendingOrderType;
    }

    public long getPlatformID() {
        return mPlatformID;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    public BigDecimal getStopLossRate() {
        return mStopLossRate;
    }

    public BigDecimal getTakeProfitRate() {
        return mTakeProfitRate;
    }

    @Override
    public int hashCode() {
        // Starts from the 64-bit platform id folded to 32 bits by xoring its halves: id 5 gives 5
        // and id 2^32 gives 1. The remaining fields follow with multiplier 31, and nulls add 0.
        int result = (int)(mPlatformID^(mPlatformID>>>32));
        result = 31 * result + (mInstrumentName != null ? mInstrumentName.hashCode() : 0);
        result = 31 * result + mPendingOrderType;
        result = 31 * result + (mAmount != null ? mAmount.hashCode() : 0);
        result = 31 * result + (mPrice != null ? mPrice.hashCode() : 0);
        result = 31 * result + (mExpirationTime != null ? mExpirationTime.hashCode() : 0);
        result = 31 * result + (mStopLossRate != null ? mStopLossRate.hashCode() : 0);
        result = 31 * result + (mTakeProfitRate != null ? mTakeProfitRate.hashCode() : 0);
        result = 31 * result + (mComment != null ? mComment.hashCode() : 0);
        result = 31 * result + (mLatestRate != null ? mLatestRate.hashCode() : 0);
        result = 31 * result + (mBidChanges != null ? mBidChanges.hashCode() : 0);
        result = 31 * result + (mAskChanges != null ? mAskChanges.hashCode() : 0);
        return result;
    }

    /**
     * Replacing the rate changes both equals and hashCode. An order already held in a HashSet or
     * used as a HashMap key is then looked up under a different hash and may not be found.
     */
    public void setLatestRate(IRateHolder latestRate) {
        mLatestRate = latestRate;
    }
}
