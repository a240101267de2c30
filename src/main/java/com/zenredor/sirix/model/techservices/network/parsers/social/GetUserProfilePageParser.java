package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.social.RawUserProfile;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.ErrorParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserProfilePageResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.GetUserProfilePageResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * {
 * "Data":{
 * "OwnerMember": "nickname",
 * "PopularityCounter": "23359",
 * "FollowersCounter": "53",
 * "SuggestionsCounter": "26",
 * "Policy": "GoldMember",
 * "AvatarToken": "avatar token",
 * "AppointmentFullName": "full name",
 * "AppointmentPhotoToken": "photo token",
 * "TradingSystemId":"112"
 * }
 * }
 */
public class GetUserProfilePageParser extends ErrorParser<GetUserProfilePageResponse> {

	@Override
	protected GetUserProfilePageResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// In the example, "TradingSystemId" sits inside "Data", so it is mapped along with the
		// profile fields.
		RawUserProfile data = gson.fromJson(rootJsonObject.get("Data").getAsJsonObject(), RawUserProfile.class);
		return new GetUserProfilePageResponse(data);
	}

}
