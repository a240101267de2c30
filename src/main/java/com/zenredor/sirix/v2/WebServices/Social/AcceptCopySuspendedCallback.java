/*
 * Handles the reply to the accept-copy-suspended request by running the caller's reload action
 * only when the reply body reports success; failures stay silent.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.model.ValueResponse;
import com.zenredor.sirix.v2.session.callback.ReloadAction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AcceptCopySuspendedCallback implements Callback<ValueResponse>
{
	final SocialService2 service;
	final ReloadAction listener;

	AcceptCopySuspendedCallback(SocialService2 wsapi, ReloadAction listener)
	{
		this.service = wsapi;
		this.listener = listener;
	}

	@Override
	public void onFailure(Call<ValueResponse> call, Throwable t)
	{}

	@Override
	public void onResponse(Call<ValueResponse> call, Response<ValueResponse> response)
	{
		// A missing body, a false success flag or a null listener all end with no call, so the
		// reload runs at most once per reply.
		if(response != null && response.body() != null && response.body().success && listener != null)
			listener.execute();
	}
}
