/*
 * Turns the reply to a trades request into one listener call: onSuccess with the body when it
 * reports succeeded, otherwise onError.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.model.trade.TradesResponse;
import com.zenredor.sirix.v2.session.callback.TradesLoadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChecksResponseCallback implements Callback<TradesResponse>
{
	final SocialService service;
	final TradesLoadCallback listener;

	ChecksResponseCallback(SocialService wsapi, TradesLoadCallback listener)
	{
		this.service = wsapi;
		this.listener = listener;
	}

	@Override
	public void onFailure(Call<TradesResponse> call, Throwable t)
	{
		if(listener != null)
			listener.onError(t);
	}

	@Override
	public void onResponse(Call<TradesResponse> call, Response<TradesResponse> response)
	{
		// An error status, empty body or false succeeded flag is routed through onFailure with a
		// Throwable whose message is empty, so the listener sees it like a transport failure.
		if(response != null && response.body() != null && response.body().succeeded)
		{
			if(listener != null)
				listener.onSuccess(response.body());
		}
		else
			onFailure(call, new Throwable(""));
	}
}
