/*
 * Wraps one RawSocialStream passed to the constructor; the class has no setter to replace it, and
 * the getter returns it as is.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

import com.zenredor.sirix.model.backend.rawdata.social.RawSocialStream;

public class SocialStreamResponse {
    private RawSocialStream mSocialStream;

    public SocialStreamResponse(RawSocialStream socialStream) {
        mSocialStream = socialStream;
    }

    public RawSocialStream getSocialStream() {
        return mSocialStream;
    }

    @Override public String toString() {
        // Builds SocialStreamResponse{mSocialStream=...}; append(Object) writes null when the
        // stream is null.
        final StringBuffer sb = new StringBuffer("SocialStreamResponse{");
        sb.append("mSocialStream=").append(mSocialStream);
        sb.append('}');
        return sb.toString();
    }
}
