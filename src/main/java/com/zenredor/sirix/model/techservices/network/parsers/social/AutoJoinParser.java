/*
 * Builds an empty AutoJoinResponse for an auto-join reply. The root object, including its Data
 * value, is never read, so every root object that reaches this method gives a response built the
 * same way.
 */
package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.AutoJoinResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.AutoJoinResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * {
 * "TradingSystemId":"112",
 * "Data": "True"
 * }
 */
public class AutoJoinParser extends ErrorParser<AutoJoinResponse> {

	@Override
	protected AutoJoinResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		return new AutoJoinResponse();
	}

}
