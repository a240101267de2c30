/*
 * Holds an instrument name with a high and a low value, and defines value equality over all three
 * fields so instances can be matched in sets or used as map keys.
 */
package com.zenredor.sirix.model.backend.rawdata;

import java.math.BigDecimal;

public class RawDailyInstrument {
    private BigDecimal mHigh;
    private String mInstrumentName;
    private BigDecimal mLow;

    @Override
    public boolean equals(Object o) {
        boolean isEquals = true;
        // Identical references are equal at once. Otherwise the other object must be a
        // RawDailyInstrument (instanceof, which also rejects null), and high, name and low must
        // all match, with null matching null.
        if(this != o) {
            if(!(o instanceof RawDailyInstrument)) {
                isEquals = false;
            } else {
                RawDailyInstrument that = (RawDailyInstrument) o;

                // BigDecimal.equals counts scale, so a high of 1.5 does not equal one of 1.50.
                if(mHigh != null ? !mHigh.equals(that.mHigh) : that.mHigh != null) {
                    isEquals = false;
                } else {
                    if(mInstrumentName != null ? !mInstrumentName.equals(that.mInstrumentName) : that.mInstrumentName != null) {
                        isEquals = false;
                    } else {
                        if(mLow != null ? !mLow.equals(that.mLow) : that.mLow != null) {
                            isEquals = false;
                        }
                    }
                }
            }
        }
        return isEquals;
    }

    public BigDecimal getHigh() {
        return mHigh;
    }

    public String getInstrumentName() {
        return mInstrumentName;
    }

    public BigDecimal getLow() {
        return mLow;
    }

    @Override
    public int hashCode() {
        // Folds name, high and low in that order with multiplier 31, each null adding 0. The order
        // differs from equals but the field set is the same, so equal objects still hash alike.
        int result = (mInstrumentName != null ? mInstrumentName.hashCode() : 0);
        result = 31 * result + (mHigh != null ? mHigh.hashCode() : 0);
        result = 31 * result + (mLow != null ? mLow.hashCode() : 0);
        return result;
    }
}
