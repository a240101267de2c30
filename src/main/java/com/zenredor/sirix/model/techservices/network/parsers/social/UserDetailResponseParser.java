/*
 * Builds a GetUserDataBySessionIdResponse from a reply's root JSON object: Gson maps the "Data"
 * member onto RawUserData, and the result is wrapped in the response.
 */
package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.social.RawUserData;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserDataBySessionIdResponse;

public class UserDetailResponseParser  extends ErrorParser<GetUserDataBySessionIdResponse> {


    @Override
    protected GetUserDataBySessionIdResponse parseRootJsonObject(Gson gson, JsonParser parser, JsonObject object) throws FailureRequestException {

        // JsonObject.get returns null when "Data" is absent, so getAsJsonObject then throws
        // NullPointerException; a "Data" that is not an object makes it throw
        // IllegalStateException.
        RawUserData rawUserData = gson.fromJson(object.get("Data").getAsJsonObject(), RawUserData.class);

        return new GetUserDataBySessionIdResponse(rawUserData);
    }
}
