/*
 * Builds the Retrofit client and SocialServicesAPI proxy used by SocialService, with Gson set to
 * read Calendar fields through CalendarDeserializer.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenredor.sirix.v2.config.ClientConfig;

import java.util.Calendar;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SocialServiceBase {
    protected SocialServicesAPI api;
    protected Retrofit retrofit;

    protected SocialServiceBase() {
        // With an empty value from ClientConfig, both retrofit and api stay null, and
        // SocialService's request methods then skip their calls by testing retrofit.
        if (!TextUtils.isEmpty(ClientConfig.getInstance().getSessionToken())) {
            retrofit = new Retrofit.Builder().baseUrl(ClientConfig.getInstance().getSessionToken())
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
            api = retrofit.create(SocialServicesAPI.class);
        }
    }

    private static Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        // The adapter is registered for Calendar only, so every other type uses Gson's defaults.
        builder.registerTypeAdapter(Calendar.class, new CalendarDeserializer());
        return builder.create();
    }
}
