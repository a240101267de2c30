/*
 * Holds the Friends value passed in at construction and returns that same reference from
 * getFriends.
 */
package com.zenredor.sirix.model.techservices.network.responses.social.community;

import com.zenredor.sirix.model.backend.rawdata.social.community.Friends;

public class GetUserFriendsResponse {

    private Friends mFriends;

    public GetUserFriendsResponse(Friends friends) {
        mFriends = friends;
    }

    public Friends getFriends() {
        return mFriends;
    }
}
