/*
 * Lazily builds one Gson on the first create call and returns that same instance afterwards; it
 * reads Calendar via DateSerializer, reads long and Long via one shared LongTypeAdapter, and maps
 * field mPrice to JSON key Price.
 */
package com.zenredor.sirix.model.techservices.network.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

public class GsonFactory {

    private static Gson sGson;

    public static Gson create() {
        if (sGson == null) {
            // Long converter
            LongTypeAdapter longTypeAdapter = new LongTypeAdapter();
            sGson = new GsonBuilder()
                    .registerTypeAdapter(Calendar.class, new DateSerializer())
                    .registerTypeAdapter(long.class, longTypeAdapter)
                    .registerTypeAdapter(Long.class, longTypeAdapter)
                    .setFieldNamingStrategy(new AndroidCodeStyleNamingStrategy())
                    .create();
        }
        return sGson;
    }
}
