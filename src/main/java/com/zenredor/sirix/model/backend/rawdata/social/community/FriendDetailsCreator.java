/*
 * Serves as FriendDetails.CREATOR. createFromParcel calls the protected Parcel constructor, and
 * newArray returns a null-filled array of the given size.
 */
package com.zenredor.sirix.model.backend.rawdata.social.community;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendDetailsCreator implements Parcelable.Creator<FriendDetails> {
    @Override
    public FriendDetails createFromParcel(Parcel in) {
        return new FriendDetails(in);
    }

    @Override
    public FriendDetails[] newArray(int size) {
        return new FriendDetails[size];
    }
}
