/*
 * Reports the result of saving suitability answers to a LoadCallback as a single onSuccess or
 * onFailure call.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.session.callback.LoadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports success only when the body's success flag is set; rejections, error statuses and
 * transport failures reach onFailure.
 */
class SuitabilityUpdateCallback implements Callback<SuitabilityResponse>
{
	final SocialService2 service;
	final LoadCallback listener;

	SuitabilityUpdateCallback(SocialService2 wsapi, LoadCallback listener)
	{
		this.service = wsapi;
		this.listener = listener;
	}

	@Override
	public void onFailure(Call<SuitabilityResponse> call, Throwable t)
	{
		if(listener != null)
			listener.onFailure();
	}

	@Override
	public void onResponse(Call<SuitabilityResponse> call, Response<SuitabilityResponse> response)
	{
		// With no listener there is nothing to report, so the reply is dropped before its body is
		// read.
		if(listener == null)
			return;
		// Retrofit gives a null body for an error status, so such replies fall into the else
		// branch.
		if(response.body() != null && response.body().success)
			listener.onSuccess();
		else
			listener.onFailure();
	}
}
