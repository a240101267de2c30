/*
 * Describes the profile P&L and stats call for one nickname and time frame, using the one-argument
 * base constructor with GetPlAndStatsParser. getPayload emits timeFrame and then nickname, each
 * closed by '&', and getUrl gives the fixed GetPlAndStats path.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.techservices.network.parsers.social.GetPlAndStatsParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetPlAndStatsResponse;

public class GetPlAndStatsDescriptor extends RequestDescriptor<GetPlAndStatsResponse> {

    /**
     * Both fields are final and set once in the constructor, so a descriptor always builds the
     * same query.
     */
    private final String mNickname;
    private final TimeFrame mTimeFrame;

    public GetPlAndStatsDescriptor(String nickname, TimeFrame timeFrame) {
        super(new GetPlAndStatsParser());
        mNickname = nickname;
        mTimeFrame = timeFrame;
    }

    @Override
    protected String getPayload() {
        // The time frame is sent as its enum ordinal, and the nickname is URL-encoded. A null
        // time frame throws NullPointerException.
        return "timeFrame=" + mTimeFrame.ordinal() + "&nickname=" + urlEncode(mNickname) + "&";
    }

    @Override
    public String getUrl() {
        return "/UserProfile/GetPlAndStats";
    }
}
