/*
 * Passes the allocation-limit reply for a copy request to the caller's OpenTradeCallback when the
 * body reports success; failures and unsuccessful replies produce no callback.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.model.AllocationLimitResponse;
import com.zenredor.sirix.v2.session.callback.OpenTradeCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CopyDataCallback implements Callback<AllocationLimitResponse>
{
	final SocialService2 service;
	final OpenTradeCallback listener;

	CopyDataCallback(SocialService2 wsapi, OpenTradeCallback listener)
	{
		this.service = wsapi;
		this.listener = listener;
	}

	@Override
	public void onFailure(Call<AllocationLimitResponse> call, Throwable t)
	{}

	@Override
	public void onResponse(Call<AllocationLimitResponse> call, Response<AllocationLimitResponse> response)
	{
		// The whole body is handed on, and its getAllocationMaximum can still be null when Data is
		// absent.
		if(response != null && response.body() != null && response.body().success && listener != null)
			listener.onAllocationLimit(response.body());
	}
}
