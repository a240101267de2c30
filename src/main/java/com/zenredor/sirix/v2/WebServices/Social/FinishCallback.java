/*
 * On a successful reply to the finish-suitability-test request, marks the test as finished on the
 * shared OrderSession context; any other outcome leaves that flag unchanged.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.ValueResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FinishCallback implements Callback<ValueResponse>
{
	final SocialService2 service;

	FinishCallback(SocialService2 wsapi)
	{
		this.service = wsapi;
	}

	@Override
	public void onFailure(Call<ValueResponse> call, Throwable t)
	{}

	@Override
	public void onResponse(Call<ValueResponse> call, Response<ValueResponse> response)
	{
		// Only the local flag changes; no caller is notified.
		if(response != null && response.body() != null && response.body().success)
			OrderSession.getInstance().getContext().setFinishedSuitabilityTest(true);
	}
}
