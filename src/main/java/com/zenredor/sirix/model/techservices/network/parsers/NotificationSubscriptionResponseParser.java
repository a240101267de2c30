/*
 * Relies on ErrorParser only to confirm that the server reported success. The body's content is
 * not read, and every successful reply gives a new, empty NotificationSubscriptionResponse.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.NotificationSubscriptionResponse;

public class NotificationSubscriptionResponseParser extends ErrorParser<NotificationSubscriptionResponse> {

	@Override
	protected NotificationSubscriptionResponse parseRootJsonObject(Gson gson, JsonParser jsonParser,
			JsonObject rootJsonObject) throws FailureRequestException {
		return new NotificationSubscriptionResponse();
	}

}
