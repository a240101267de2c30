/*
 * Converts the server's suitability score into a RiskLevel for a TradesCallback. A successful
 * reply with a value gives onRiskLevel; any other reply, and any transport failure, gives
 * onSuccess with no level.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.model.RiskLevel;
import com.zenredor.sirix.v2.model.ValueResponse;
import com.zenredor.sirix.v2.session.callback.TradesCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SuitabilityScoreCallback implements Callback<ValueResponse>
{
	final SocialService2 service;
	final TradesCallback listener;

	SuitabilityScoreCallback(SocialService2 wsapi, TradesCallback listener)
	{
		this.service = wsapi;
		this.listener = listener;
	}

	@Override
	public void onFailure(Call<ValueResponse> call, Throwable t)
	{
		if(listener != null)
			listener.onSuccess();
	}

	@Override
	public void onResponse(Call<ValueResponse> call, Response<ValueResponse> response)
	{
		if(response != null && response.body() != null && response.body().success && response.body().getValue() != null)
		{
			// The value indexes RiskLevel by position, e.g. 2 gives Medium; a value of 5 or more
			// yields null, which is still passed on.
			RiskLevel riskLevel = RiskLevel.fromValue(response.body().getValue());
			
			if(listener != null)
				listener.onRiskLevel(riskLevel);
		}
		else
			onFailure(null, null);
	}
}
