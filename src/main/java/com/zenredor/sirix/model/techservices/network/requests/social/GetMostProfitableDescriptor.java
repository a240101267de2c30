/*
 * Describes the most-profitable query. A TimeFrame and a limit become two pairs, with the time
 * frame sent as its enum ordinal, and GetMostProfitableParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.techservices.network.parsers.social.GetMostProfitableParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetMostProfitableResponse;

public class GetMostProfitableDescriptor extends RequestDescriptor<GetMostProfitableResponse> {

    private final TimeFrame mTimeFrame;
    private final int mLimit;

    public GetMostProfitableDescriptor(TimeFrame timeFrame, int limit) {
        super(new GetMostProfitableParser());
        mTimeFrame = timeFrame;
        mLimit = limit;
    }

    @Override
    protected String getPayload() {
        // A null time frame throws NullPointerException here. Because the ordinal is sent, the
        // value depends on the order of the TimeFrame constants; for example, the first constant
        // with a limit of 20 gives timeFrame=0&limit=20&.
        return "timeFrame=" + mTimeFrame.ordinal() + "&limit=" + mLimit + "&";
    }

    @Override
    public String getUrl() {
        return "/Explore/GetMostProfitable";
    }
}
