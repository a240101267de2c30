/*
 * Uses Gson to turn the Data array of a reply into a list of RawTradeLink and wraps that list in a
 * GetClosedPositionLinksResponse. The other root fields, such as TradingSystemId, are not read
 * here.
 */
package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenredor.sirix.model.backend.rawdata.social.RawTradeLink;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetClosedPositionLinksResponse;

import java.util.List;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.GetClosedPositionLinksResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * {
 * "Data":[{
 * "TradingSymbol": "EURUSD",
 * "TradeId": "86992",
 * "TradeOpenRate": "1.4252",
 * "TradingInstrumentId": "4004",
 * "OpeningTime": "2015-01-18T12:26:40.573",
 * "ProfitLoss": "0.91",
 * "CopyToClipboardLink": "{F94EB4FE-213E-498F-9288-70C8291BB72E}#EURUSD86992",
 * "Position": "Buy"
 * },
 * "TradingSystemId":"112"
 * }
 */
public class GetClosedPositionLinksParser extends ErrorParser<GetClosedPositionLinksResponse> {

	@Override
	protected GetClosedPositionLinksResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
		// builds RawTradeLink objects rather than untyped maps. If Data is missing, get returns
		// null and the next call throws; if Data is not an array, getAsJsonArray throws.
		List<RawTradeLink> data = gson.fromJson(rootJsonObject.get("Data").getAsJsonArray(), new TypeToken<List<RawTradeLink>>() {
		}.getType());
		return new GetClosedPositionLinksResponse(data);
	}

}
