/*
 * Describes the call for one user's positions, keyed by nickname and time frame and read by
 * GetUserPositionsParser. getPayload puts nickname first and timeFrame second, each followed by
 * '&'.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.techservices.network.parsers.social.GetUserPositionsParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserPositionsResponse;

public class GetUserPositionsDescriptor extends RequestDescriptor<GetUserPositionsResponse> {

    private String mNickname;
    /**
     * This field is not final but is only set in the constructor. A null value here makes
     * getPayload throw NullPointerException when it calls ordinal.
     */
    private TimeFrame mTimeFrame;

    public GetUserPositionsDescriptor(String nickname, TimeFrame timeFrame) {
        super(new GetUserPositionsParser());
        mNickname = nickname;
        mTimeFrame = timeFrame;
    }

    @Override
    protected String getPayload() {
        // The nickname is URL-encoded, and the time frame sent as its enum ordinal. Reordering the
        // TimeFrame constants changes the request.
        return "nickname=" + urlEncode(mNickname) + "&timeFrame=" + mTimeFrame.ordinal() + "&";
    }

    @Override
    public String getUrl() {
        return "/UserProfile/GetPositions";
    }
}
