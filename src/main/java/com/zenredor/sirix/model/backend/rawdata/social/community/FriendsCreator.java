/*
 * Rebuilds Friends from a Parcel through its protected constructor and sizes arrays for
 * Friends.CREATOR.
 */
package com.zenredor.sirix.model.backend.rawdata.social.community;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendsCreator implements Parcelable.Creator<Friends> {
    @Override
    public Friends createFromParcel(Parcel in) {
        return new Friends(in);
    }

    @Override
    public Friends[] newArray(int size) {
        return new Friends[size];
    }
}
