package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.social.RawInterestingTrader;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetInterestingTradersResponse;

import java.util.Arrays;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.GetInterestingTradersResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * {
 * "Data":[{
 * "NickName": "nickname",
 * "Top1Traded": "EURUSD",
 * "Top2Traded": "GBPJPY",
 * "Top3Traded": "CADCHF",
 * "AllPL": "14.94",
 * "MarketPositionCount": "77",
 * "APL": "0",
 * "AvatarToken": "avatar token",
 * "ChangeAllPL": "14.94"
 * }],
 * "TradingSystemId": "112"
 * "ErrDescription": null,
 * "ErrNumber": 0,
 * "ResultType": 0
 * }
 */
public class GetInterestingTradersParser extends ErrorParser<GetInterestingTradersResponse> {

	@Override
	protected GetInterestingTradersResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// Mapping to an array and then calling Arrays.asList gives a fixed-size list. Adding to or
		// removing from it throws.
		RawInterestingTrader[] data = gson.fromJson(rootJsonObject.get("Data").getAsJsonArray(), RawInterestingTrader[].class);
		return new GetInterestingTradersResponse(Arrays.asList(data));
	}

}
