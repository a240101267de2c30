package com.zenredor.sirix.model.backend.rawdata.social.community;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Parcelable serves in-process hand-off on Android, and Serializable serves Java serialization;
 * both must stay in step with the fields.
 */
public class FriendDetails implements Parcelable,Serializable {

    private BigDecimal mCumulativePnl;
    private BigDecimal mAmount;
    private int mCopiersCount;
    private String mNickname;
    private String mAvatar;

    public FriendDetails(){

    }

    /**
     * The read order must match writeToParcel exactly: nickname, avatar, pnl, copiers count,
     * amount. Reordering either side silently corrupts the fields.
     */
    protected FriendDetails(Parcel in) {
        mNickname = in.readString();
        mAvatar = in.readString();
        // BigDecimal is carried through writeSerializable, so a null amount or pnl round-trips as
        // null.
        mCumulativePnl = (BigDecimal) in.readSerializable();
        mCopiersCount = in.readInt();
        mAmount = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendDetails that = (FriendDetails) o;

        // The copiers count is a primitive and compares with ==, so it cannot be null; it defaults
        // to 0.
        if (mCopiersCount != that.mCopiersCount) return false;
        if (mNickname != null ? !mNickname.equals(that.mNickname) : that.mNickname != null)
            return false;
        if (mAvatar != null ? !mAvatar.equals(that.mAvatar) : that.mAvatar != null) return false;
        if (mCumulativePnl != null ? !mCumulativePnl.equals(that.mCumulativePnl) : that.mCumulativePnl != null)
            return false;
        return !(mAmount != null ? !mAmount.equals(that.mAmount) : that.mAmount != null);

    }
    /**
     *
     * @return the amount of the friend
     */
    public BigDecimal getAmount() {
        return mAmount;
    }

    /**
     *
     * @return the avatar of the friend
     */
    public String getAvatar() {
        return mAvatar;
    }

    /**
     *
     * @return count of users copying the friend
     */
    public int getCopiersCount() {
        return mCopiersCount;
    }

    /**
     *
     * @return cumulative profit and loss of the friend
     */
    public BigDecimal getCumulativePnl() {
        return mCumulativePnl;
    }

    /**
     *
     * @return the nickname of the friend
     */
    public String getNickname() {
        return mNickname;
    }

    @Override
    public int hashCode() {
        int result = mNickname != null ? mNickname.hashCode() : 0;
        result = 31 * result + (mAvatar != null ? mAvatar.hashCode() : 0);
        result = 31 * result + (mCumulativePnl != null ? mCumulativePnl.hashCode() : 0);
        result = 31 * result + (mAmount != null ? mAmount.hashCode() : 0);
        // The count is added as a raw int; overflow in the multiply-by-31 chain just wraps, which
        // is allowed for hash codes.
        result = 31 * result + mCopiersCount;
        return result;
    }

    /**
     *
     * @param amount the amount of the friend
     */
    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    /**
     *
     * @param url the avatar of the friend
     */
    public void setAvatar(String url) {
        this.mAvatar = url;
    }

    /**
     *
     * @param copiersCount count of users copying the friend
     */
    public void setCopiersCount(int copiersCount) {
        this.mCopiersCount = copiersCount;
    }

    /**
     *
     * @param cumulativePnl cumulative profit and loss of the friend
     */
    public void setCumulativePnl(BigDecimal cumulativePnl) {
        this.mCumulativePnl = cumulativePnl;
    }

    /**
     *
     * @param nickname the nickname of the friend
     */
    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor.
        dest.writeString(mNickname);
        dest.writeString(mAvatar);
        dest.writeSerializable(mCumulativePnl);
        dest.writeInt(mCopiersCount);
        dest.writeSerializable(mAmount);

    }
    /**
     * Android looks up this static field by name to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<FriendDetails> CREATOR = new FriendDetailsCreator();
}
