/*
 * Uses Gson to map the Data object of a reply onto RawPlAndStats and wraps the result in a
 * GetPlAndStatsResponse.
 */
package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.social.RawPlAndStats;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetPlAndStatsResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.GetPlAndStatsResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * {
 * "Data":{
 * "ALL": "131",
 * "WIN": "97",
 * "LOOSE": "34"
 * },
 * "TradingSystemId":"112"
 * }
 */
public class GetPlAndStatsParser extends ErrorParser<GetPlAndStatsResponse> {

	@Override
	protected GetPlAndStatsResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// Gson fills RawPlAndStats by matching its field names or annotations to the keys, such as
		// ALL, WIN and LOOSE in the example, and it skips keys that match nothing. Data must be a
		// JSON object, or getAsJsonObject throws.
		RawPlAndStats data = gson.fromJson(rootJsonObject.get("Data").getAsJsonObject(), RawPlAndStats.class);
		return new GetPlAndStatsResponse(data);
	}

}
