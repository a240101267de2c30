/*
 * One private flag, set true at creation and exposed read-only through isSuccess.
 */
package com.zenredor.sirix.model.techservices.network.responses;

/**
 * Reply to a notification (un)subscription. The parser builds it only after the reply reported
 * success, so it starts out successful.
 */
public class NotificationSubscriptionResponse {

    private boolean mSuccess = true;

    public boolean isSuccess() {
        return mSuccess;
    }
}
