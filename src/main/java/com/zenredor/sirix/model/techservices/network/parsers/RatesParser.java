/*
 * After ErrorParser's success check, reads the array at Data.InstrumentRates into a list of
 * RawRate. Both levels must be present, and they must be an object and an array.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenredor.sirix.model.backend.rawdata.RawRate;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

import java.util.ArrayList;
import java.util.List;

public class RatesParser extends ErrorParser<List<RawRate>> {

    @Override
    protected List<RawRate> parseRootJsonObject(Gson gson, JsonParser jsonParser,
            JsonObject rootJsonObject) throws FailureRequestException {
        return gson.fromJson(rootJsonObject.get("Data")
            .getAsJsonObject().get("InstrumentRates").getAsJsonArray(),
            new TypeToken<ArrayList<RawRate>>() {
            }.getType());
    }

}
