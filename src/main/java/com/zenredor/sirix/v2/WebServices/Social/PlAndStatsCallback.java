package com.zenredor.sirix.v2.WebServices.Social;

import okhttp3.FormBody;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.session.callback.FeedCallback;
import com.zenredor.sirix.v2.model.PerformanceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#loadPlAndStats(String, Integer)} callback impl
 */
class PlAndStatsCallback implements Callback<PerformanceResponse> {

    final SocialService service;
    final FeedCallback listener;
    final boolean saveToCache;

    PlAndStatsCallback(SocialService service, boolean saveToCache, FeedCallback listener) {
        this.service = service;
        this.saveToCache = saveToCache;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<PerformanceResponse> call, Throwable t) {
        if (listener != null)
            listener.onError(t);
    }

    @Override
    public void onResponse(Call<PerformanceResponse> call, Response<PerformanceResponse> response) {
        // The nickname and time frame are recovered from the request's form body. If the body is
        // not that type, or the response is unsuccessful, the listener gets an error.
        if (response != null && response.body() != null && response.body().success
                && call.request().body() instanceof FormBody) {
            FormBody params = ((FormBody) call.request().body());
            // Index 0 is nickname and index 1 is timeFrame, as declared in loadPlAndStats.
            String nickName = params.value(0);
            String period = params.value(1);

            // The cache write happens even when the listener is null.
            if (saveToCache)
                OrderSession.getInstance().putQuote(nickName, period, response.body());

            if (listener != null)
                listener.onSuccess(nickName, period, response.body());
        } else if (listener != null) {
            listener.onError(new Exception("Failed to load P/L and stats"));
        }
    }
}
