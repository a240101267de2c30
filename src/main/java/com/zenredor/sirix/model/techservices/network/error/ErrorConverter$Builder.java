package com.zenredor.sirix.model.techservices.network.error;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenredor.sirix.model.backend.data.RequestFailReason;

/**
 * Assigns consecutive codes to entries. Call create() before the first put; the maps are null
 * until then.
 */
public class ErrorConverter$Builder {

    private SparseIntArray mAnalyticsMessages;

    /**
     * Last code assigned. Auto-numbered entries continue from it.
     */
    private int mLast;

    private SparseIntArray mMessages;

    private SparseArray<RequestFailReason> mReasons;

    ErrorConverter$Builder() {
    }

    public ErrorConverter build() {
        return new ErrorConverter(mMessages, mReasons, mAnalyticsMessages);
    }

    public ErrorConverter$Builder create() {
        // Restarts numbering, so the first auto-numbered entry gets code 1.
        this.mLast = 0;
        this.mMessages = new SparseIntArray();
        this.mAnalyticsMessages = new SparseIntArray();
        this.mReasons = new SparseArray<RequestFailReason>();

        return this;
    }

    /**
     * Stores the entry under the next code: after create(), the first call uses 1, the second 2.
     */
    public ErrorConverter$Builder put(final int message, final int analyticsMessage) {
        int last = this.mLast + 1;
        this.mLast = last;

        this.mMessages.put(last, message);
        this.mAnalyticsMessages.put(last, analyticsMessage);

        return this;
    }

    /**
     * Stores the entry under an explicit key and moves the counter there. For example, put(7, ...)
     * followed by an auto-numbered put stores the next entry under 8.
     */
    public ErrorConverter$Builder put(final int key, final int message, final int analyticsMessage) {
        this.mLast = key;

        this.mMessages.put(key, message);
        this.mAnalyticsMessages.put(key, analyticsMessage);

        return this;
    }

    /**
     * Auto-numbered like put(message, analyticsMessage), and also records the failure reason for
     * getReason.
     */
    public ErrorConverter$Builder put(final int message, final int analyticsMessage, final RequestFailReason reason) {
        int last = this.mLast + 1;
        this.mLast = last;

        this.mMessages.put(last, message);
        this.mAnalyticsMessages.put(last, analyticsMessage);
        this.mReasons.put(last, reason);

        return this;
    }

}
