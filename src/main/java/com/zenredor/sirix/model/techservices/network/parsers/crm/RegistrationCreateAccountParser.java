/*
 * Reads the body as a JSON object in the given charset and builds a RawCrmAccount from its account
 * and tradingPlatformId nodes, wrapped in a RegistrationCreateAccountResponse. Both nodes are
 * optional: a missing or JSON-null node leaves that field null instead of failing the request. The
 * secretKey node from the example is not read.
 */
package com.zenredor.sirix.model.techservices.network.parsers.crm;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.crm.RawCrmAccount;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.crm.RegistrationCreateAccountResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.crm.RegistrationCreateAccountResponse} object from incoming InputStream:
 * <p/>
 * { "account" : "account name", "secretKey" : "some secret", "tradingPlatformId" : "101" }
 */
public class RegistrationCreateAccountParser extends CrmResponseParser<RegistrationCreateAccountResponse> {

	@Override
	public RegistrationCreateAccountResponse parse(Gson gson, JsonParser jsonParser, InputStream inputStream, Charset charset) throws FailureRequestException {
		// getAsJsonObject throws when the top level of the body is an array or a primitive, so
		// only a JSON object body gets past this line.
		JsonObject rootJsonObject = jsonParser.parse(new InputStreamReader(inputStream, charset)).getAsJsonObject();

		RawCrmAccount rawCrmAccount = new RawCrmAccount();
		rawCrmAccount.setAccount(getNodeAsString(rootJsonObject, "account", null));
		rawCrmAccount.setTradingPlatformId(getNodeAsString(rootJsonObject, "tradingPlatformId", null));
		return new RegistrationCreateAccountResponse(rawCrmAccount);
	}
}
