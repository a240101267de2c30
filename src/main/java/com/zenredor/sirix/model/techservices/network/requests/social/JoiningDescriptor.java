/*
 * Describes the Join call, where the session base payload is followed by nickname, avatar and
 * webServerAddress. Nickname and avatar go through a local UTF-8 encode helper, while the server
 * address is appended as given. JoiningParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests.social;

import com.zenredor.sirix.model.techservices.network.parsers.social.JoiningParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.JoiningResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JoiningDescriptor extends SessionRequestDescriptor<JoiningResponse> {

    private String mNickname;
    private String mAvatar;
    private String mWebServerAddress;

    public JoiningDescriptor(String nickname, String avatar, String sessionId, String serverAddress) {
        super(new JoiningParser(), sessionId);
        this.mNickname = nickname;
        this.mAvatar = avatar;
        this.mWebServerAddress = serverAddress;
    }

    @Override
    protected String getPayload() {
        String payload = super.getPayload();

        payload += "nickname=" + encode(mNickname) + "&";
        payload += "avatar=" + encode(mAvatar) + "&";
        // The '&' after the address is added in the next step, so the payload still ends with '&'.
        payload += "webServerAddress=" + mWebServerAddress;

        payload += "&";

        return payload;
    }

    /**
     * A null value becomes the text "null". Other values are UTF-8 form-encoded, so the nickname
     * "Joe Doe" is sent as Joe+Doe.
     */
    private static String encode(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This wraps the checked exception. UTF-8 is always available on the Java platform, so
            // this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getUrl() {
        return "/Registration/Join";
    }
}
