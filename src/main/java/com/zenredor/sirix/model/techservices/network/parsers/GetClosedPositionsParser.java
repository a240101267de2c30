/*
 * After ErrorParser's success check, maps the whole root object onto GetClosedPositionsResponse
 * using Gson. It adds no checks of its own, which is why it declares no exception.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.techservices.network.responses.GetClosedPositionsResponse;

public class GetClosedPositionsParser extends ErrorParser<GetClosedPositionsResponse> {

    @Override
    protected GetClosedPositionsResponse parseRootJsonObject(
            Gson gson,
            JsonParser jsonParser,
            JsonObject rootJsonObject) {

        return gson.fromJson(rootJsonObject,
                GetClosedPositionsResponse.class);
    }

}
