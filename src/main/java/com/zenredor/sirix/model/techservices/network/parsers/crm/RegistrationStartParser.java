/*
 * Reads the body as a JSON object in the given charset and puts its sessionId into a RawCrmSession
 * inside a RegistrationStartResponse. Unlike the account parsers, sessionId is required: the
 * two-argument getNodeAsString throws FailureRequestException when the node is missing, JSON null
 * or only whitespace.
 */
package com.zenredor.sirix.model.techservices.network.parsers.crm;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.crm.RawCrmSession;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.crm.RegistrationStartResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.crm.RegistrationStartResponse}
 * object from incoming InputStream
 * <p>
 * { "sessionId" : "some session id" }
 */
public class RegistrationStartParser extends CrmResponseParser<RegistrationStartResponse> {
	@Override
	public RegistrationStartResponse parse(Gson gson, JsonParser jsonParser, InputStream inputStream, Charset charset) throws FailureRequestException {
		JsonObject rootJsonObject = jsonParser.parse(new InputStreamReader(inputStream, charset)).getAsJsonObject();

		RawCrmSession rawCrmSessionResponse = new RawCrmSession();
		// For example, {"sessionId":"  "} fails here, while {"sessionId":"abc"} yields session id
		// abc.
		rawCrmSessionResponse.setSessionId(getNodeAsString(rootJsonObject, "sessionId"));
		return new RegistrationStartResponse(rawCrmSessionResponse);
	}
}
