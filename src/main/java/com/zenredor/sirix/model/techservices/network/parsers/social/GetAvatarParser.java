/*
 * Passes the raw response byte array straight to the GetAvatarResponse constructor. This parser
 * does no decoding or checking of its own.
 */
package com.zenredor.sirix.model.techservices.network.parsers.social;

import com.zenredor.sirix.model.techservices.network.parsers.ByteArrayParser;
import com.zenredor.sirix.model.techservices.network.responses.social.GetAvatarResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.social.GetAvatarResponse}
 * object from incoming byte array
 */
public class GetAvatarParser extends ByteArrayParser<GetAvatarResponse> {

	@Override
	public GetAvatarResponse parse(byte[] entity) {
		return new GetAvatarResponse(entity);
	}

}
