package com.zenredor.sirix.model.techservices.network.requests.social;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.zenredor.sirix.model.techservices.network.parsers.social.GetUserProfilePageParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserProfilePageResponse;

/**
 * Requests a user's profile page, on top of the shared social parameters.
 */
public class GetUserProfilePageDescriptor extends SocialRequestDescriptor<GetUserProfilePageResponse> {

    private final String mNickname;

    public GetUserProfilePageDescriptor(String sessionId, String socialServerAddress, String nickname) {
        super(new GetUserProfilePageParser(), sessionId, socialServerAddress);
        mNickname = nickname;
    }

    @Override
    protected String getPayload() {
        // The follower and following limits are fixed at 10. The parameter name "folowersMax" is
        // sent exactly as spelled here.
        return super.getPayload() + "nickname=" + encode(mNickname) + "&folowersMax=10&followingMax=10&";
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
        return "/UserProfile/GetUserProfilePage";
    }
}
