/*
 * Describes a session-bound POST to /Reporting/GetClosedPositions for the positions closed between
 * a start time and an end time, with GetClosedPositionsParser reading the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.techservices.network.parsers.GetClosedPositionsParser;
import com.zenredor.sirix.model.techservices.network.responses.GetClosedPositionsResponse;

public class GetClosedPositionsRequest extends SessionRequestDescriptor<GetClosedPositionsResponse> {

    private final long mStartTime;
    private final long mEndTime;

    public GetClosedPositionsRequest(String sessionId, long startTime, long endTime) {
        super(new GetClosedPositionsParser(), sessionId);

        mStartTime = startTime;
        mEndTime = endTime;

    }


    @Override
    protected String getPayload() {
        // Both bounds are written as plain longs, so 100 and 200 give
        // "sessionID=s&startTime=100&endTime=200&".
        return super.getPayload()
                + "startTime=" + mStartTime + "&"
                + "endTime=" + mEndTime + "&";
    }

    @Override
    public String getUrl() {
        return "/Reporting/GetClosedPositions";
    }
}
