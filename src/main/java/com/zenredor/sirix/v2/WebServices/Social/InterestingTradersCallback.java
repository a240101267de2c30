/*
 * Handles the interesting-traders request by storing a successful CopiersListResponse in the
 * OrderSession cache and then notifying the ResultCallback. Failed or empty responses call onError
 * with a fixed message and leave the cache as it is.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.callbacks.ResultCallback;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopiersListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#loadInterestingTraders(int, String, String)} callback impl
 */
class InterestingTradersCallback implements Callback<CopiersListResponse> {
    final SocialService service;
    final ResultCallback listener;

    InterestingTradersCallback(SocialService service, ResultCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<CopiersListResponse> call, Throwable t) {
        listener.onError(t);
    }

    @Override
    public void onResponse(Call<CopiersListResponse> call, Response<CopiersListResponse> response) {
        // An unsuccessful response reports an error, and the cache is left untouched.
        if (response != null && response.body() != null && response.body().success) {

            // store the loaded traders in cache
            OrderSession.getInstance().loadProducts(response.body());

            // The cache is filled before the listener runs, so a listener reading OrderSession
            // sees the new traders. The cache is filled even when the listener is null.
            if (listener != null)
                listener.onSuccess();
        } else if (listener != null) {
            listener.onError(new Exception("Failed to load interesting traders"));
        }
    }
}
