/*
 * Describes the call that sets a user's avatar URL. The payload puts avatarURL first, then the
 * session base payload, then webServerAddress, with each pair ending in '&'. UpdateAvatarParser
 * reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.UpdateAvatarParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.UpdateAvatarResponse;

public class UpdateAvatarDescriptor extends SessionRequestDescriptor<UpdateAvatarResponse> {

    private String mAvatarName;
    private String mWebServerAddress;

    public UpdateAvatarDescriptor(String avatarName, String sessionId, String serverAddress) {
        super(new UpdateAvatarParser(), sessionId);
        this.mAvatarName = avatarName;
        this.mWebServerAddress = serverAddress;
    }

    @Override
    protected String getPayload() {
        StringBuilder builder = new StringBuilder();
        // The avatar name is sent as given under the key avatarURL, so a null name gives
        // avatarURL=null&.
        builder.append("avatarURL=").append(mAvatarName).append('&');
        builder.append(super.getPayload());
        builder.append("webServerAddress=").append(mWebServerAddress).append('&');
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return "/Registration/UpdateAvatarURL";
    }
}
