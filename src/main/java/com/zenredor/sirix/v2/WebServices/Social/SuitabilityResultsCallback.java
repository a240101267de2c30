/*
 * Delivers the stored suitability answers to a ProfileCallback. A successful body goes to
 * onSuitabilityResult, and every other outcome, including a transport failure, ends in onEmpty, so
 * a listener that is set gets exactly one call.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.session.callback.ProfileCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SuitabilityResultsCallback implements Callback<SuitabilityResponse>
{
	final SocialService2 service;
	final ProfileCallback listener;

	SuitabilityResultsCallback(SocialService2 wsapi, ProfileCallback listener)
	{
		this.service = wsapi;
		this.listener = listener;
	}

	/**
	 * A transport failure is treated the same as having no saved answers.
	 */
	@Override
	public void onFailure(Call<SuitabilityResponse> call, Throwable t)
	{
		if(listener != null)
			listener.onEmpty();
	}

	@Override
	public void onResponse(Call<SuitabilityResponse> call, Response<SuitabilityResponse> response)
	{
		// A response without success is reported to the listener as empty.
		if(response != null && response.body() != null && response.body().success)
		{
			if(listener != null)
				listener.onSuitabilityResult(response.body());
		}
		else if(listener != null)
			listener.onEmpty();
	}
}
