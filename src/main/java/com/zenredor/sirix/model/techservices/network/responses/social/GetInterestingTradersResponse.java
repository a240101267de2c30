/*
 * Holds a list of RawInterestingTrader entries passed to the constructor. The list is not copied,
 * so the getter returns the caller's own list, and a null list stays null.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

import com.zenredor.sirix.model.backend.rawdata.social.RawInterestingTrader;

import java.util.List;

public class GetInterestingTradersResponse {
    private List<RawInterestingTrader> mRawInterestingTraderList;

    public GetInterestingTradersResponse(List<RawInterestingTrader> rawInterestingTraderList) {
        this.mRawInterestingTraderList = rawInterestingTraderList;
    }

    public List<RawInterestingTrader> getRawInterestingTraderList() {
        return mRawInterestingTraderList;
    }
}
