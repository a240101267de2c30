package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.social.RawSocialStream;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.SocialStreamResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.SocialStreamResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * {
 * "Data":[
 * {
 * "NickName": "nickname",
 * "ActionType": "Join",
 * "ActionTime": "2015-01-20T15:25:59.23",
 * "ProfitLossType": "Loose",
 * "TradingInstrumentId": "6"
 * },
 * {
 * "NickName": "nickname",
 * "ContextId": "4228",
 * "ActionType": "Comment",
 * "ActionTime": "2015-01-20T10:04:27.193",
 * "TradingJson": ".",
 * "CommentId": "1004289",
 * "ContextType": "SocialPost"
 * },
 * {
 * "NickName": "nickname",
 * "ActionType": "NewTrade",
 * "ActionTime": "2015-01-20T19:35:33.443",
 * "TradingInstrumentId": "7",
 * "TradeId": "87344"
 * }],
 * "TradingSystemId" : "112"
 * }
 */
public class SocialStreamParser extends ErrorParser<SocialStreamResponse> {

	@Override
	protected SocialStreamResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// "Data" must be a JSON object here. Any other shape makes getAsJsonObject throw.
		RawSocialStream data = gson.fromJson(rootJsonObject.get("Data").getAsJsonObject(), RawSocialStream.class);
		return new SocialStreamResponse(data);
	}

}
