/*
 * After ErrorParser's success check, accepts Data in two shapes. An object is mapped field by
 * field onto OrderExecutionResponse with Gson. Anything else is read as a string and passed to the
 * String constructor.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.OrderExecutionResponse;

public class OrderExecutionResultParser extends ErrorParser<OrderExecutionResponse> {

    @Override
    protected OrderExecutionResponse parseRootJsonObject(Gson gson, JsonParser jsonParser,
            JsonObject rootJsonObject) throws FailureRequestException {
        OrderExecutionResponse result;
        // The shape is tested first, because getAsJsonObject would throw on a string primitive.
        if (rootJsonObject.get("Data").isJsonObject()) {
            JsonObject dataObject = rootJsonObject.get("Data").getAsJsonObject();
            result = gson.fromJson(dataObject, OrderExecutionResponse.class);
        } else {
            String data = rootJsonObject.get("Data").getAsString();
            result = new OrderExecutionResponse(data);
        }
        return result;
    }

}
