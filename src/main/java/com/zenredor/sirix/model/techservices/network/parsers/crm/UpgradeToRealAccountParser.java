/*
 * Decodes the body as a JSON object in the given charset and copies its account and
 * tradingPlatformId nodes into a RawCrmAccount, which is returned inside an
 * UpgradeToRealAccountResponse.
 */
package com.zenredor.sirix.model.techservices.network.parsers.crm;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.crm.RawCrmAccount;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.crm.UpgradeToRealAccountResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.crm.UpgradeToRealAccountResponse} object from incoming InputStream
 * <p/>
 * Example of json
 * <p/>
 * { "account" : "3526839", "tradingPlatformId" : "101" }
 */
public class UpgradeToRealAccountParser extends CrmResponseParser<UpgradeToRealAccountResponse> {

	@Override
	public UpgradeToRealAccountResponse parse(Gson gson, JsonParser jsonParser, InputStream inputStream, Charset charset) throws FailureRequestException {
		// The stream is decoded with the caller's charset, and the Gson argument is not used by
		// this parser.
		JsonObject rootJsonObject = jsonParser.parse(new InputStreamReader(inputStream, charset)).getAsJsonObject();

		RawCrmAccount account = new RawCrmAccount();
		// With the example body, account becomes "3526839" and tradingPlatformId becomes "101". An
		// absent or JSON-null node gives null instead of an exception, so code reading these
		// fields has to handle null.
		account.setAccount(getNodeAsString(rootJsonObject, "account", null));
		account.setTradingPlatformId(getNodeAsString(rootJsonObject, "tradingPlatformId", null));

		return new UpgradeToRealAccountResponse(account);
	}

}
