/*
 * Uses Gson to map the Data object of a reply onto RawUserPositions and returns it inside a
 * GetUserPositionsResponse.
 */
package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.social.RawUserPositions;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserPositionsResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.GetUserPositionsResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * {
 * "Data":{
 * "Traded": "4",
 * "Ids": "4002,4004,4025,4029,4030,4032,4034,4037,4082,4083,4084,4085,4086,4087,4088,4112",
 * "Symbols": "GBPJPY,EURUSD,LIGHTOCT,GC.DEC16,JERUSALEMkg,NASDAQ,USNATGDEC,DJT.OCT16,USDJPY,USDCAD,AUDUSD,NGF,CU,DEA,SJ,SI"
 * },
 * "TradingSystemId":"112"
 * }
 */
public class GetUserPositionsParser extends ErrorParser<GetUserPositionsResponse> {

	@Override
	protected GetUserPositionsResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// In the example, Ids and Symbols each arrive as one comma-separated string, and this
		// parser passes them to RawUserPositions without splitting them. If the Data key is
		// missing, get returns null and the following call throws.
		RawUserPositions data = gson.fromJson(rootJsonObject.get("Data").getAsJsonObject(), RawUserPositions.class);
		return new GetUserPositionsResponse(data);
	}

}
