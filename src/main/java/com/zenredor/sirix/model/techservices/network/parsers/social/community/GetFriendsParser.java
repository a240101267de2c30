/*
 * Builds a GetUserFriendsResponse from a reply's root JSON object: Gson maps the "Data" member
 * onto Friends, and the result is wrapped in the response.
 */
package com.zenredor.sirix.model.techservices.network.parsers.social.community;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.social.community.Friends;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.community.GetUserFriendsResponse;

public class GetFriendsParser extends ErrorParser<GetUserFriendsResponse> {
    @Override
    protected GetUserFriendsResponse parseRootJsonObject(Gson gson, JsonParser parser, JsonObject object) throws FailureRequestException {
        // A missing "Data" member gives null here and then a NullPointerException; a non-object
        // value makes getAsJsonObject throw IllegalStateException.
        Friends friends = gson.fromJson(object.get("Data").getAsJsonObject(), Friends.class);
        return new GetUserFriendsResponse(friends);
    }
}
