/*
 * Describes the call for closed-position links. It builds on the social base payload, which
 * carries session data, maxItems and webServerAddress, and then adds optional start and end times.
 * A null time is left out of the query.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.GetClosedPositionLinksParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetClosedPositionLinksResponse;

public class GetClosedPositionLinksDescriptor extends SocialRequestDescriptor<GetClosedPositionLinksResponse> {

    /**
     * These are boxed Longs so that null can mean "not given", and a null value drops its pair
     * from the payload.
     */
    private final Long mUnixStartTime;
    private final Long mUnixEndTime;

    public GetClosedPositionLinksDescriptor(String sessionId,
                                            String webServerAddress,
                                            Long unixStartTime,
                                            Long unixEndTime) {
        super(new GetClosedPositionLinksParser(), sessionId, webServerAddress);
        mUnixStartTime = unixStartTime;
        mUnixEndTime = unixEndTime;
    }

    @Override
    protected String getPayload() {
        String payload = super.getPayload();
        // For example, a start of 1500 and a null end give the base payload followed only by
        // unixStartTime=1500&.
        if (mUnixStartTime != null) {
            payload += "unixStartTime=" + mUnixStartTime + "&";
        }
        if (mUnixEndTime != null) {
            payload += "unixEndTime=" + mUnixEndTime + "&";
        }
        return payload;
    }

    @Override
    public String getUrl() {
        return "/UserData/GetClosedPositionLinks";
    }
}
