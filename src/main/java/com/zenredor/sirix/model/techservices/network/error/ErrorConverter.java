/*
 * Turns numeric server result codes into string resource ids for a user message and an analytics
 * message, and optionally into a RequestFailReason. Codes 0 and 1000 are answered by fixed switch
 * tables before the per-converter SparseIntArray maps are consulted, so a converter cannot
 * override them. Converters are assembled through the shared static Builder, which numbers entries
 * in insertion order unless a key is given.
 */
package com.zenredor.sirix.model.techservices.network.error;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenredor.sirix.model.R;
import com.zenredor.sirix.model.backend.data.RequestFailReason;

import xdroid.core.ObjectUtils;

public final class ErrorConverter {

    /**
     * A single builder is shared by every caller. create() must run before any put, because put
     * writes into maps that create() allocates. It must also run before each new converter,
     * because build() hands over the current maps, so later puts without create() would change an
     * already built converter.
     */
    static final ErrorConverter.Builder BUILDER = new ErrorConverter.Builder();

    private final SparseIntArray mAnalyticsMessages;

    private final SparseIntArray mMessages;

    private final SparseArray<RequestFailReason> mReasons;

    ErrorConverter(final SparseIntArray messages, final SparseArray<RequestFailReason> reasons, final SparseIntArray analyticsMessages) {
        mAnalyticsMessages = ObjectUtils.notNull(analyticsMessages);
        mMessages = ObjectUtils.notNull(messages);
        mReasons = ObjectUtils.notNull(reasons);
    }

    /**
     * Returns 0 for any code other than 0 or 1000, which tells the caller to fall back to the
     * converter's own map.
     */
    private static int getAnalyticsGeneralMessageId(final int code) {
        int id;

        switch (code) {
            case 0: {
                id = R.string.ga_success;
                break;
            }
            case 1000: {
                id = R.string.ga_unknown_error;
                break;
            }
            default: {
                id = 0;
                break;
            }
        }

        return id;
    }

    private static int getGeneralMessageId(final int code) {
        int id;

        switch (code) {
            case 0: {
                id = R.string.success;
                break;
            }
            case 1000: {
                id = R.string.unknown_error_contact_support;
                break;
            }
            default: {
                id = 0;
                break;
            }
        }

        return id;
    }

    public static boolean isSuccessful(int code) {
        return code == 0;
    }

    /**
     * For example, code 1000 yields ga_unknown_error whatever the map holds, and a code absent
     * from both the switch and the map yields 0.
     */
    public int getAnalyticsMessageId(final int code) {
        int id = getAnalyticsGeneralMessageId(code);

        if (id == 0) {
            id = mAnalyticsMessages.get(code, 0);
        }

        return id;
    }

    public int getMessageId(final int code) {
        int id = getGeneralMessageId(code);

        if (id == 0) {
            id = mMessages.get(code, 0);
        }

        return id;
    }

    /**
     * Only entries added with the three-argument auto-numbered put carry a reason, so every other
     * code returns defReason.
     */
    public RequestFailReason getReason(final int code, final RequestFailReason defReason) {
        return mReasons.get(code, defReason);
    }

    public static class Builder {

        private SparseIntArray mAnalyticsMessages;

        /**
         * Key of the most recent entry; the next auto-numbered put uses mLast + 1.
         */
        private int mLast;

        private SparseIntArray mMessages;

        private SparseArray<RequestFailReason> mReasons;

        Builder() {
        }

        public ErrorConverter build() {
            return new ErrorConverter(mMessages, mReasons, mAnalyticsMessages);
        }

        public Builder create() {
            this.mLast = 0;
            this.mMessages = new SparseIntArray();
            this.mAnalyticsMessages = new SparseIntArray();
            this.mReasons = new SparseArray<RequestFailReason>();

            return this;
        }

        public Builder put(final int message, final int analyticsMessage) {
            int last = this.mLast + 1;
            this.mLast = last;

            this.mMessages.put(last, message);
            this.mAnalyticsMessages.put(last, analyticsMessage);

            return this;
        }

        /**
         * Sets mLast to key, so auto numbering resumes after it: put(a,b), then put(11,c,d), then
         * put(e,f) gives keys 1, 11 and 12.
         */
        public Builder put(final int key, final int message, final int analyticsMessage) {
            this.mLast = key;

            this.mMessages.put(key, message);
            this.mAnalyticsMessages.put(key, analyticsMessage);

            return this;
        }

        public Builder put(final int message, final int analyticsMessage, final RequestFailReason reason) {
            int last = this.mLast + 1;
            this.mLast = last;

            this.mMessages.put(last, message);
            this.mAnalyticsMessages.put(last, analyticsMessage);
            this.mReasons.put(last, reason);

            return this;
        }

    }
}
