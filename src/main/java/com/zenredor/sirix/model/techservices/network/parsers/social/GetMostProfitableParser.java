package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenredor.sirix.model.backend.rawdata.social.RawMostProfitable;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetMostProfitableResponse;

import java.util.List;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.GetMostProfitableResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * {
 * "Data":[{
 * "TradingSymbol": "USDCHF",
 * "TradeId": "80203",
 * "Member": "nickname",
 * "OpeningTime": "2014-11-13T14:42:35.55",
 * "ProfitLoss": "158.18",
 * "TradingInstrumentId": "93"
 * },
 * {
 * "TradingSymbol": "EURUSD",
 * "TradeId": "79671",
 * "Member": "nickname",
 * "OpeningTime": "2014-11-10T15:10:30.077",
 * "ProfitLoss": "144.1",
 * "TradingInstrumentId": "94"
 * }],
 * "TradingSystemId" : "112"
 * }
 */
public class GetMostProfitableParser extends ErrorParser<GetMostProfitableResponse> {

	@Override
	protected GetMostProfitableResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// A TypeToken keeps the element type RawMostProfitable for Gson. "Data" must be an array,
		// or getAsJsonArray throws.
		List<RawMostProfitable> data = gson.fromJson(rootJsonObject.get("Data").getAsJsonArray(), new TypeToken<List<RawMostProfitable>>() {
		}.getType());
		return new GetMostProfitableResponse(data);
	}

}
