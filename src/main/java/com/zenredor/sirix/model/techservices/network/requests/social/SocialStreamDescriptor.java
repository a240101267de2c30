/*
 * Describes the everyone-social-stream call on top of the social base payload, with two optional
 * filters: a start time and a flag for including links. A null filter skips its pair.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.SocialStreamParser;
import com.zenredor.sirix.model.techservices.network.responses.social.SocialStreamResponse;

public class SocialStreamDescriptor extends SocialRequestDescriptor<SocialStreamResponse> {

    private Long mFromTimeUnix;
    private Boolean mIncludeLinks;

    public SocialStreamDescriptor(String sessionId, String socialServerAddress, Long fromTimeUnix, Boolean includeLinks) {
        super(new SocialStreamParser(), sessionId, socialServerAddress);
        mFromTimeUnix = fromTimeUnix;
        mIncludeLinks = includeLinks;
    }

    @Override
    protected String getPayload() {
        String payload = super.getPayload();
        if (mFromTimeUnix != null) {
            payload += "fromTimeUnix=" + mFromTimeUnix + "&";
        }
        // A Boolean is written in its string form, so TRUE gives includeLinks=true&. With
        // fromTimeUnix 1700 as well, both pairs follow the base payload in that order.
        if (mIncludeLinks != null) {
            payload += "includeLinks=" + mIncludeLinks + "&";
        }
        return payload;
    }

    @Override
    public String getUrl() {
        return "/UserData/GetEveryoneSocialStream";
    }
}
