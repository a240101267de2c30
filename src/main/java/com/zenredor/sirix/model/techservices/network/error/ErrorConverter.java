package com.zenredor.sirix.model.techservices.network.error;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenredor.sirix.model.R;
import com.zenredor.sirix.model.backend.data.RequestFailReason;

import xdroid.core.ObjectUtils;

/**
 * Maps server result codes to user message, analytics message and failure-reason ids for one kind
 * of request. Zero means no message.
 */
public final class ErrorConverter {

    /**
     * One builder is shared by every converter. create() swaps in fresh maps, so building
     * converters must not interleave.
     */
    static final ErrorConverter$Builder BUILDER = new ErrorConverter$Builder();

    private final SparseIntArray mAnalyticsMessages;

    private final SparseIntArray mMessages;

    private final SparseArray<RequestFailReason> mReasons;

    ErrorConverter(final SparseIntArray messages, final SparseArray<RequestFailReason> reasons, final SparseIntArray analyticsMessages) {
        mAnalyticsMessages = ObjectUtils.notNull(analyticsMessages);
        mMessages = ObjectUtils.notNull(messages);
        mReasons = ObjectUtils.notNull(reasons);
    }

    private static int getAnalyticsGeneralMessageId(final int code) {
        int id;

        // General codes shared by every converter: 0 is success and 1000 is unknown error. These
        // take priority over per-converter tables.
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
     * Falls back to this converter's table only when the code is not general. An unmapped code
     * yields 0.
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
     * Only codes added with a reason have one; all others return defReason.
     */
    public RequestFailReason getReason(final int code, final RequestFailReason defReason) {
        return mReasons.get(code, defReason);
    }

}
