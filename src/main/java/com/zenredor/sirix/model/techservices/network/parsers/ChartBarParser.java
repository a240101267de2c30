/*
 * After ErrorParser's success check, reads the Data array into a list of RawChartBar, sorts it by
 * RawChartBar's natural ordering and wraps it in a ChartBarsResponse. Data must be present and
 * must be an array.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenredor.sirix.model.backend.rawdata.RawChartBar;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.ChartBarsResponse;

import java.util.Collections;
import java.util.List;

public class ChartBarParser extends ErrorParser<ChartBarsResponse> {

    @Override
    protected ChartBarsResponse parseRootJsonObject(Gson gson, JsonParser jsonParser,
                                                    JsonObject rootJsonObject) throws FailureRequestException {
        List<RawChartBar> data = gson.fromJson(rootJsonObject.get("Data")
                .getAsJsonArray(), new TypeToken<List<RawChartBar>>() {
        }.getType());
        // The list is sorted in place. This compiles only because RawChartBar is Comparable.
        Collections.sort(data);
        return new ChartBarsResponse(data);
    }

}
