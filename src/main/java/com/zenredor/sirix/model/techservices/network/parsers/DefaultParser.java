/*
 * After ErrorParser's success check, maps the whole root object, not just Data, onto
 * DefaultResponse using Gson.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.DefaultResponse;

public class DefaultParser extends ErrorParser<DefaultResponse> {

    @Override
    protected DefaultResponse parseRootJsonObject(Gson gson, JsonParser jsonParser,
            JsonObject rootJsonObject) throws FailureRequestException {
        return gson.fromJson(rootJsonObject, DefaultResponse.class);
    }

}
