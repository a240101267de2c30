/*
 * Receives the reply to the abandon-suitability-test request and ignores both outcomes, so the
 * caller is never told how it went.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AbandonCallback implements Callback<Object>
{
	final SocialService2 service;

	AbandonCallback(SocialService2 wsapi)
	{
		this.service = wsapi;
	}

	@Override
	public void onFailure(Call<Object> call, Throwable t)
	{}

	@Override
	public void onResponse(Call<Object> call, Response<Object> response)
	{}
}
