package com.zenredor.sirix.model.techservices.network.requests.social;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.techservices.network.parsers.social.GetPlAndStatsParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetPlAndStatsResponse;

/**
 * Requests P&L and statistics for a nickname over a time frame.
 */
public class GetPlAndStatsDescriptor extends RequestDescriptor<GetPlAndStatsResponse> {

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
        return "timeFrame=" + mTimeFrame.ordinal() + "&nickname=" + encode(mNickname) + "&";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getUrl() {
        return "/UserProfile/GetPlAndStats";
    }
}
