package com.zenredor.sirix.v2.WebServices.Social;

import android.text.TextUtils;

import com.zenredor.sirix.v2.session.callback.StringResultCallback;
import com.zenredor.sirix.v2.model.response.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#leaveSocial(String, String)} callback impl
 */
class LeaveCallback implements Callback<ApiResponse> {

    final SocialService service;
    final StringResultCallback listener;

    LeaveCallback(SocialService service, StringResultCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        if (listener != null)
            listener.onError(t);
    }

    /**
     * A null body is reported as a failure. Unlike onFailure, the success and message paths call the
     * listener without a null check.
     */
    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response != null && response.body() != null) {

            // A succeeded response calls the no-argument onSuccess; the response body is not
            // passed on.
            if (response.body().isSucceeded())
                listener.onSuccess();
            else

                // report the server's message, or a generic failure if it sent none
                if (!TextUtils.isEmpty(response.body().getMessage()))
                    listener.onFailure(response.body().getMessage());

                else onFailure(call, new Throwable(""));

        }
        else onFailure(call, new Throwable(""));
    }
}
