/*
 * Handles the friends-list request. On a successful body it reads the copier list, optionally
 * loads it into the OrderSession cache, and passes it to the ListCallback together with a filter
 * value taken back from the request's form fields. Unsuccessful bodies and network failures reach
 * onError. With a null listener nothing happens, including the cache load.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import okhttp3.FormBody;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.session.callback.ListCallback;
import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.model.CopiersResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link SocialServicesAPI} {@link SocialServicesAPI#getFriends(String, Integer, String, Long, Integer, String, String)} callback impl
 */
class FriendsCallback implements Callback<CopiersResponse> {

    final SocialService service;
    final ListCallback listener;
    final boolean saveToCache;

    FriendsCallback(SocialService service, ListCallback listener, boolean saveToCache) {
        this.service = service;
        this.listener = listener;
        this.saveToCache = saveToCache;
    }

    @Override
    public void onFailure(Call<CopiersResponse> call, Throwable t) {
        if (listener != null)
            listener.onError(t);
    }

    @Override
    public void onResponse(Call<CopiersResponse> call, Response<CopiersResponse> response) {
        if (response != null && response.body() != null && response.body().success) {
            if (listener != null) {
                int filter = 0;
                // The filter is the second encoded form field. That field is kind while nickname
                // is non-null, because Retrofit encodes fields in parameter order and omits null
                // values. A non-numeric value there makes parseInt throw, and when the body is not
                // a FormBody the filter stays 0.
                if (call.request().body() instanceof FormBody) {
                    FormBody params = ((FormBody) call.request().body());
                    filter = Integer.parseInt(params.value(1));
                }
                ArrayList<CopierInfo> copierInfos = response.body().getCopiers();
                if (saveToCache)
                    OrderSession.getInstance().loadOrders(copierInfos);

                listener.onSuccess(filter, copierInfos);
            }
        } else {
            if (listener != null)
                listener.onError(new Throwable(""));
        }
    }
}
