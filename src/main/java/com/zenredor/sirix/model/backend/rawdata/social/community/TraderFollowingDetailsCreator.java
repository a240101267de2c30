/*
 * Backs TraderFollowingDetails.CREATOR, which Friends uses to read its nested details. It rebuilds
 * an instance through the protected Parcel constructor and makes null-filled arrays of the
 * requested size.
 */
package com.zenredor.sirix.model.backend.rawdata.social.community;

import android.os.Parcel;
import android.os.Parcelable;

final class TraderFollowingDetailsCreator implements Parcelable.Creator<TraderFollowingDetails> {
    @Override
    public TraderFollowingDetails createFromParcel(Parcel in) {
        return new TraderFollowingDetails(in);
    }

    @Override
    public TraderFollowingDetails[] newArray(int size) {
        return new TraderFollowingDetails[size];
    }
}
