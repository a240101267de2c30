/*
 * Checked exception for an unsuccessful API request that carries a RequestFailedInfo; both
 * constructors pass that info through ObjectUtils.notNull before storing it.
 */
package com.zenredor.sirix.model.techservices.network.exceptions;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

import xdroid.core.ObjectUtils;

/**
 * Api isn't successful
 */
public class FailureRequestException extends Exception {
    private final RequestFailedInfo mRequestFailedInfo;

    public FailureRequestException(RequestFailedInfo requestFailedInfo) {
        mRequestFailedInfo = ObjectUtils.notNull(requestFailedInfo);
    }

    public FailureRequestException(String detailMessage, RequestFailedInfo requestFailedInfo) {
        super(detailMessage);
        mRequestFailedInfo = ObjectUtils.notNull(requestFailedInfo);
    }

    /**
     * Returns the whole stored RequestFailedInfo object, not only a code.
     */
    public RequestFailedInfo getErrorCode() {
        return mRequestFailedInfo;
    }
}
