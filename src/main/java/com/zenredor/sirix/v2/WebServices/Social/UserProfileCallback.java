package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.session.callback.TradeCallback;
import com.zenredor.sirix.v2.model.UserProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#loadUserProfile(String, Integer, Integer)} callback impl
 */
class UserProfileCallback implements Callback<UserProfile> {

    final SocialService service;
    final TradeCallback listener;

    UserProfileCallback(SocialService service, TradeCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<UserProfile> call, Throwable t) {
        if (listener != null)
            listener.onEmpty();
    }

    @Override
    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        // Failed or empty responses are reported to the listener as empty, the same way as network
        // failures through onFailure.
        if (response != null && response.body() != null && response.body().success) {
            if (listener != null)
                listener.onSuccess(response.body());
        } else if (listener != null) {
            listener.onEmpty();
        }
    }
}
