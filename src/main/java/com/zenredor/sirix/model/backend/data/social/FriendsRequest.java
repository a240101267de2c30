package com.zenredor.sirix.model.backend.data.social;

/**
 * Which community list to ask for; value is the kind sent to the server.
 */
public enum FriendsRequest {
    FOLLOWING(1), FOLLOWER(2), COPYING(3), COPIER(4);

    public final int value;

    FriendsRequest(int value) {
        this.value = value;
    }
}
