/*
 * Returns a new, empty UnlinkTradeResponse for an unlink-trade reply. The root object is never
 * read, so neither the Data flag nor the ErrNumber and ResultType fields in the example are
 * carried over by this method.
 */
package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.UnlinkTradeResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.UnlinkTradeResponse}
 * object from incoming InputStream
 * Example of incoming json:
 {
 "TradingSystemId":"112",
 "Data":"True",
 "ErrDescription":null,
 "ErrNumber":0,
 "ResultType":0
 }
 */
public class UnlinkTradeParser extends ErrorParser<UnlinkTradeResponse> {
	@Override
	protected UnlinkTradeResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		return new UnlinkTradeResponse();
	}
}
