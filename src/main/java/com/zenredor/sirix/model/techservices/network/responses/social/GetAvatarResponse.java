/*
 * Stores a byte array and returns it without copying, so this object and its caller share one
 * array.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

public class GetAvatarResponse {
    byte[] mAvatarBytes;

    public GetAvatarResponse(byte[] avatarBytes) {
        mAvatarBytes = avatarBytes;
    }

    public byte[] getAvatarBytes() {
        return mAvatarBytes;
    }
}
