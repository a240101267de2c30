package com.zenredor.sirix.model.backend.rawdata.social.community;

import android.os.Parcel;
import android.os.Parcelable;

public class TraderFollowingDetails implements Parcelable{
    private String mNickname;

    /**
     * These are int flags with no range checked here; unset values read as 0.
     */
    private int mTraderIsFollowing;
    private int mTraderIsCopying;
    private int mCopyTrader;
    private int mFollowTrader;

    public TraderFollowingDetails() {
    }

    /**
     * The read order is nickname, is-following, follow, is-copying, copy. It does not match the
     * declaration order, so it must be kept exactly aligned with writeToParcel.
     */
    protected TraderFollowingDetails(Parcel in) {
        mNickname = in.readString();
        mTraderIsFollowing = in.readInt();
        mFollowTrader = in.readInt();
        mTraderIsCopying = in.readInt();
        mCopyTrader = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     *
     * @return the copy-trader flag
     */
    public int getCopyTrader() {
        return mCopyTrader;
    }

    /**
     *
     * @return the follow-trader flag
     */
    public int getFollowTrader() {
        return mFollowTrader;
    }

    /**
     *
     * @return the nickname of the user
     */
    public String getNickname() {
        return mNickname;
    }

    /**
     *
     * @return the flag telling whether the trader is copying
     */
    public int getTraderIsCopying() {
        return mTraderIsCopying;
    }

    /**
     *
     * @return the flag telling whether the trader is following
     */
    public int getTraderIsFollowing() {
        return mTraderIsFollowing;
    }

    /**
     *
     * @param copyTrader the copy-trader flag
     */
    public void setCopyTrader(int copyTrader) {
        this.mCopyTrader=copyTrader;
    }

    /**
     *
     * @param followTrader the follow-trader flag
     */
    public void setFollowTrader(int followTrader) {
        this.mFollowTrader=followTrader;
    }

    /**
     *
     * @param nickname the nickname of the user
     */
    public void setNickname(String nickname) {
        this.mNickname=nickname;
    }

    /**
     *
     * @param traderIsCopying the flag telling whether the trader is copying
     */
    public void setTraderIsCopying(int traderIsCopying) {
        this.mTraderIsCopying=traderIsCopying;
    }

    /**
     *
     * @param traderIsFollowing the flag telling whether the trader is following
     */
    public void setTraderIsFollowing(int traderIsFollowing) {
        this.mTraderIsFollowing=traderIsFollowing;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNickname);
        // This order pairs each following flag with its copying flag; it must match the Parcel
        // constructor exactly.
        dest.writeInt(mTraderIsFollowing);
        dest.writeInt(mFollowTrader);
        dest.writeInt(mTraderIsCopying);
        dest.writeInt(mCopyTrader);

    }

    public static final Parcelable.Creator<TraderFollowingDetails> CREATOR = new TraderFollowingDetailsCreator();
}
