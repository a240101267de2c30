/*
 * Bundles a failure reason with the resource ids of its user message and its analytics message, so
 * it can travel between Android components as a Parcelable. The ids either come from the reason's
 * own mapping or are supplied by the caller. They are turned into text only when a Resources
 * object is passed in. The parcel holds three ints in a fixed order: the reason ordinal, the
 * message id and the analytics id.
 */
package com.zenredor.sirix.model.backend.data;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import xdroid.core.ObjectUtils;

public final class RequestFailedInfo implements Parcelable {

    private final RequestFailReason mFailReason;
    private final int mMessageResId;
    private final int mAnalyticsMessageResId;

    /**
     * The ids are looked up from the reason once, here, and are not recomputed later.
     */
    public RequestFailedInfo(RequestFailReason reason) {
        mFailReason = ObjectUtils.notNull(reason);

        mMessageResId = mFailReason.getStringId();
        mAnalyticsMessageResId = mFailReason.getAnalyticsStringId();
    }

    /**
     * Lets callers replace the default texts. Passing 0 for an id makes the matching text getter
     * return null.
     */
    public RequestFailedInfo(RequestFailReason reason,
                             int messageResId,
                             int analyticsMessageResId) {
        mAnalyticsMessageResId = analyticsMessageResId;
        mFailReason = ObjectUtils.notNull(reason);
        mMessageResId = messageResId;
    }

    @SuppressWarnings("WeakerAccess")
    protected RequestFailedInfo(Parcel in) {
        // A value of -1 marks an absent reason, matching writeToParcel. Any other value is used as
        // an index into values(). The reads must follow the same order as the writes.
        int tmpMFailReason = in.readInt();
        this.mFailReason = tmpMFailReason == -1 ? null : RequestFailReason.values()[tmpMFailReason];
        this.mMessageResId = in.readInt();
        this.mAnalyticsMessageResId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the reads in the Parcel constructor.
        dest.writeInt(this.mFailReason == null ? -1 : this.mFailReason.ordinal());
        dest.writeInt(this.mMessageResId);
        dest.writeInt(this.mAnalyticsMessageResId);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RequestFailedInfo> CREATOR = new Creator<RequestFailedInfo>() {
        @Override
        public RequestFailedInfo createFromParcel(Parcel source) {
            return new RequestFailedInfo(source);
        }

        @Override
        public RequestFailedInfo[] newArray(int size) {
            return new RequestFailedInfo[size];
        }
    };

    public RequestFailReason getFailReason() {
        return mFailReason;
    }

    @SuppressWarnings("WeakerAccess")
    public int getMessageResId() {
        return mMessageResId;
    }

    @SuppressWarnings("WeakerAccess")
    public int getAnalyticsMessageResId() {
        return mAnalyticsMessageResId;
    }

    public String getMessage(Resources resources) {
        // A resource id of 0 is treated as "no message", so null is returned instead of calling
        // getString.
        return mMessageResId != 0 ? resources.getString(mMessageResId) : null;
    }

    public String getAnalyticsMessage(Resources resources) {
        return mAnalyticsMessageResId != 0 ? resources.getString(mAnalyticsMessageResId) : null;
    }
}
