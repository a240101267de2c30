/*
 * Each constant carries its own value, so send value rather than the ordinal, even though the two
 * match here.
 */
package com.zenredor.sirix.model.backend.data.social;

/**
 * Which community list to ask for; value is the kind sent to the server.
 */
public enum FriendsRequest {
    FOLLOWING(0), FOLLOWER(1), COPYING(2), COPIER(3);

    public final int value;

    FriendsRequest(int value) {
        this.value = value;
    }
}
