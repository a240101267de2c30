/*
 * Holds one RawUserProfile given at construction and returns the same reference from its getter.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

import com.zenredor.sirix.model.backend.rawdata.social.RawUserProfile;

public class GetUserProfilePageResponse {

    private RawUserProfile mUserProfile;

    public GetUserProfilePageResponse(RawUserProfile userProfile) {
        mUserProfile = userProfile;
    }

    public RawUserProfile getUserProfile() {
        return mUserProfile;
    }

    @Override public String toString() {
        // The buffer lives only inside this call; the result reads
        // GetUserProfilePageResponse{mUserProfile=...}, using the profile's own toString.
        final StringBuffer sb = new StringBuffer("GetUserProfilePageResponse{");
        sb.append("mUserProfile=").append(mUserProfile);
        sb.append('}');
        return sb.toString();
    }
}
