/*
 * Carries one batch of a social stream: a list of RawSocialEvent updates and a list of
 * RawTradeLink entries. Only the trade links have a getter; the event list surfaces only through
 * toString.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.util.List;

public class RawSocialStream {

    private List<RawSocialEvent> mStreamUpdate;
    private List<RawTradeLink> mTradesLiks;

    public List<RawTradeLink> getTradeLinks() {
        return mTradesLiks;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawSocialStream{");
        sb.append("mStreamUpdate=").append(mStreamUpdate);
        sb.append(", mTradeLinks=").append(mTradesLiks);
        sb.append('}');
        return sb.toString();
    }
}
