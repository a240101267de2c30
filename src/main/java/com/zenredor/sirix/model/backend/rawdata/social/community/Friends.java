/*
 * Bundles a user's friend list with one TraderFollowingDetails so that both can travel inside an
 * Android Parcel. writeToParcel writes the list and then the details, and the Parcel constructor,
 * reached through FriendsCreator, reads them back in that same order. Both sides must stay in
 * step, or every later read lands on the wrong data.
 */
package com.zenredor.sirix.model.backend.rawdata.social.community;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Friends implements Parcelable{
    private List<FriendDetails> mUserFriends;
    private TraderFollowingDetails mTraderFollowingDetails;

    public Friends() {
    }

    protected Friends(Parcel in) {
        // createTypedArrayList rebuilds each entry through FriendDetails.CREATOR. A null list
        // written by writeTypedList comes back as null, not as an empty list.
        mUserFriends = in.createTypedArrayList(FriendDetails.CREATOR);
        // The class loader of TraderFollowingDetails lets the Parcel find its CREATOR.
        // readParcelable returns null if null was written.
        mTraderFollowingDetails = (TraderFollowingDetails) in.readParcelable(TraderFollowingDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     *
     * @return the following details of the trader
     */
    public TraderFollowingDetails getTraderFollowingDetails() {
        return mTraderFollowingDetails;
    }

    /**
     *
     * @return the list of the user's friends
     */
    public List<FriendDetails> getUserFriends() {
        return mUserFriends;
    }

    /**
     *
     * @param traderFollowingDetails the following details of the trader
     */
    public void setTraderFollowingDetails(TraderFollowingDetails traderFollowingDetails) {
        this.mTraderFollowingDetails=traderFollowingDetails;
    }

    /**
     *
     * @param friends the list of the user's friends
     */
    public void setUserFriends(List<FriendDetails> friends) {
        this.mUserFriends=friends;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mUserFriends);
        // The incoming flags are passed on, so the nested details are written under the same write
        // conditions as this object.
        dest.writeParcelable(mTraderFollowingDetails,flags);

    }

    public static final Parcelable.Creator<Friends> CREATOR = new FriendsCreator();
}
