/*
 * Passes the current user's profile from the user-data request to a ProfileUpdateCallback, handing
 * over the parsed UserProfile on success. A missing body, a body without the success flag, or a
 * network failure each calls onFailure without details, and with a null listener nothing is
 * reported.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.session.callback.ProfileUpdateCallback;
import com.zenredor.sirix.v2.model.UserProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#getCurrentUserData(String, String)} callback impl
 */
class CurrentUserDataCallback implements Callback<UserProfile> {

    final SocialService service;
    final ProfileUpdateCallback listener;

    CurrentUserDataCallback(SocialService service, ProfileUpdateCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<UserProfile> call, Throwable t) {
        if (listener != null)
            listener.onFailure();
    }

    @Override
    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {

        // The body checked here is the same object passed to onSuccess.
        if (response != null && response.body() != null && response.body().success) {
            if (listener != null)
                listener.onSuccess(response.body());
        } else {
            if (listener != null)
                listener.onFailure();
        }
    }
}
