/*
 * Turns the remove-follower reply into a ResultListener call: onSuccess only when the parsed
 * ValueResponse exists and reports success, and onFailure for error statuses, empty bodies or
 * unsuccessful results.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.session.callback.ResultListener;
import com.zenredor.sirix.v2.model.ValueResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#unwatchTrader(String, String, String)} callback impl
 */
class UnwatchCallback implements Callback<ValueResponse> {

    final SocialService service;
    final ResultListener listener;

    UnwatchCallback(SocialService service, ResultListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ValueResponse> call, Throwable t) {
        listener.onFailure();
    }

    @Override
    public void onResponse(Call<ValueResponse> call, Response<ValueResponse> response) {
        // Retrofit gives a null body for non-2xx replies, so they land in onFailure just like a
        // body with success false.
        if (response != null && response.body() != null && response.body().success) {
            if (listener != null)
                listener.onSuccess();
        } else {
            if (listener != null)
                listener.onFailure();
        }
    }
}
