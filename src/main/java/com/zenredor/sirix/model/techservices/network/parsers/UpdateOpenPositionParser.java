package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.UpdateOpenPositionResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.UpdateOpenPositionResponse}
 * object from incoming InputStream
 * Example of incoming json:
 *  {
 *      "TradingSystemId":"100",
 *      "ResultItem":"Success"
 *      "EditedOrderId":"6414",
 *      "OrdinaryOrderId":"5959",
 *      "ErrDescription":"ErrDescription 40\nErrDescription 2",
 *      "StopLossOrderId":"5678",
 *      "ErrNumber":"0",
 *      "ResultType":"0",
 *      "TakeProfitOrderId":"7098",
 *  }
 */
public class UpdateOpenPositionParser extends ErrorParser<UpdateOpenPositionResponse> {

	@Override
	protected UpdateOpenPositionResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// Maps the root object itself, not a "Data" child, because the result fields sit at the
		// top level.
		UpdateOpenPositionResponse response = gson.fromJson(rootJsonObject, UpdateOpenPositionResponse.class);
		// any result type other than 0 means the update failed
		if (response.getResultType() != 0) {
			// This only ever clears success. A result type of 0 leaves the mapped value untouched.
			response.setSuccess(false);
		}
		return response;
	}

}
