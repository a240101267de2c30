/*
 * Bundles a user's RawSocialUser details with a list of master strings, a list of trade links, and
 * copy settings. The copy settings are default and minimum equity allocation amounts as ints, and
 * default and maximum fixed-lot amounts as doubles. Nothing in the class sets these values.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.util.List;

public class RawUserData {

    private List<String> mTraderMasters;
    private RawSocialUser mUserDetails;
    private List<RawTradeLink> mTradesLiks;
    /**
     * Primitives, so an absent value reads as 0 rather than null, and callers cannot tell an unset
     * amount from a real zero.
     */
    private int mDefaultEquityAllocationAmount, mMinimumEquityAllocationAmount;
    /**
     * Doubles store the lot amounts in binary floating point, so decimals such as 0.1 are held
     * approximately, unlike the BigDecimal figures elsewhere.
     */
    private double mDefaultCopyByFixedLotAmount, mMaximumCopyByFixedLotAmount;

    public int getDefaultEquityAllocationAmount() {
        return mDefaultEquityAllocationAmount;
    }

    public int getMinimumEquityAllocationAmount() {
        return mMinimumEquityAllocationAmount;
    }

    public double getMaximumCopyByFixedLotAmount() {
        return mMaximumCopyByFixedLotAmount;
    }

    public List<String> getTraderMasters() {
        return mTraderMasters;
    }

    public RawSocialUser getUserDetails() {
        return mUserDetails;
    }

    public List<RawTradeLink> getTradesLinks() {
        return mTradesLiks;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawUserData{");
        sb.append("mTraderMasters=").append(mTraderMasters);
        sb.append(", mUserDetails=").append(mUserDetails);
        sb.append(", mTradesLinks=").append(mTradesLiks);
        sb.append(", mDefaultEquityAllocationAmount=").append(mDefaultEquityAllocationAmount);
        sb.append(", mMinimumEquityAllocationAmount=").append(mMinimumEquityAllocationAmount);
        sb.append(", mDefaultCopyByFixedLotAmount=").append(mDefaultCopyByFixedLotAmount);
        sb.append(", mMaximumCopyByFixedLotAmount=").append(mMaximumCopyByFixedLotAmount);
        sb.append('}');
        return sb.toString();
    }

}
