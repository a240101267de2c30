/*
 * Wraps a list of RawTradeLink items given at construction; the getter returns that same list, so
 * changes made through it are seen here.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

import com.zenredor.sirix.model.backend.rawdata.social.RawTradeLink;

import java.util.List;

public class GetClosedPositionLinksResponse {

    private List<RawTradeLink> mClosedTradeLinks;

    public GetClosedPositionLinksResponse(List<RawTradeLink> closedTradeLinks) {
        mClosedTradeLinks = closedTradeLinks;
    }

    public List<RawTradeLink> getClosedTradeLinks() {
        return mClosedTradeLinks;
    }
}
