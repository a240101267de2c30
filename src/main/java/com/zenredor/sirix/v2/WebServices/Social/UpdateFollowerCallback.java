/*
 * Reports the outcome of the update-follower request to an ActionListener, calling onSuccess only
 * for a parsed ValueResponse with success set. Network failures, non-2xx replies, empty bodies and
 * unsuccessful results each call onFailure, and with a null listener nothing is reported.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.session.callback.ActionListener;
import com.zenredor.sirix.v2.model.ValueResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#updateFollower(String, String, String, int)} callback impl
 */
class UpdateFollowerCallback implements Callback<ValueResponse> {

    final SocialService service;
    final ActionListener listener;

    UpdateFollowerCallback(SocialService service, ActionListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ValueResponse> call, Throwable t) {
        if (listener != null)
            listener.onFailure();
    }

    @Override
    public void onResponse(Call<ValueResponse> call, Response<ValueResponse> response) {
        // The listener gets no failure details, because the Throwable and the response are
        // dropped.
        if (response != null && response.body() != null && response.body().success) {
            if (listener != null)
                listener.onSuccess();
        } else {
            if (listener != null)
                listener.onFailure();
        }
    }
}
