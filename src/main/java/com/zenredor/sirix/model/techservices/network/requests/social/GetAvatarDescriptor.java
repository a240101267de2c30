/*
 * Describes the GetAvatar call, which sends one imageQuery pair built from the avatar name and
 * reads the reply with GetAvatarParser. It uses the one-argument base constructor, so no HTTP
 * method is passed here.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.GetAvatarParser;
import com.zenredor.sirix.model.techservices.network.requests.RequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetAvatarResponse;

public class GetAvatarDescriptor extends RequestDescriptor<GetAvatarResponse> {

    private final String mAvatarName;

    public GetAvatarDescriptor(String avatarName) {
        super(new GetAvatarParser());
        mAvatarName = avatarName;
    }

    @Override
    protected String getPayload() {
        // The avatar name goes in as given, so a null name yields imageQuery=null&.
        return "imageQuery=" + mAvatarName + "&";
    }

    @Override
    public String getUrl() {
        return "/Avatars/GetAvatar";
    }
}
