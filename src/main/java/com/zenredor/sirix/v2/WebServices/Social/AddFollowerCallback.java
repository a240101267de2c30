/*
 * Turns the result of the add-follower request into an OperationCallback call. Only a response
 * whose parsed body exists and has success set counts as success. HTTP errors, empty bodies and
 * network failures all reach onFailure, and with a null listener nothing is reported.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.session.callback.OperationCallback;
import com.zenredor.sirix.v2.model.CopierInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#addFollower(String, String, String, int, double)} callback impl
 */
class AddFollowerCallback implements Callback<CopierInfo> {

    final SocialService service;
    final OperationCallback listener;

    AddFollowerCallback(SocialService service, OperationCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<CopierInfo> call, Throwable t) {
        if (listener != null)
            listener.onFailure();
    }

    @Override
    public void onResponse(Call<CopierInfo> call, Response<CopierInfo> response) {
        // Retrofit gives a null body() for non-2xx replies, so those replies fall through to the
        // failure branch.
        if (response != null && response.body() != null && response.body().success) {
            if (listener != null)
                listener.onSuccess();
        } else {
            if (listener != null)
                listener.onFailure();
        }
    }
}
