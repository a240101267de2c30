/*
 * Describes the profile-page call. It adds a nickname and fixed follower and following limits to
 * the social base payload, and GetUserProfilePageParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.GetUserProfilePageParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserProfilePageResponse;

public class GetUserProfilePageDescriptor extends SocialRequestDescriptor<GetUserProfilePageResponse> {

    private final String mNickname;

    public GetUserProfilePageDescriptor(String sessionId, String socialServerAddress, String nickname) {
        super(new GetUserProfilePageParser(), sessionId, socialServerAddress);
        mNickname = nickname;
    }

    @Override
    protected String getPayload() {
        // Both list limits are hard-coded at 10, so changing them means editing this literal.
        return super.getPayload() + "nickname=" + urlEncode(mNickname) + "&folowersMax=10&followingMax=10&";
    }

    @Override
    public String getUrl() {
        return "/UserProfile/GetUserProfilePage";
    }
}
