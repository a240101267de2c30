package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK entry point (AppsFlyerLib, shortened to i): sends nothing, only
 * logs. The registered conversion listener hears only what deliverConversionData is given.
 */
public class i {
    private static final String TAG = "AppsFlyer";
    private static final i INSTANCE = new i();

    private g listener;

    public static i a() {
        return INSTANCE;
    }

    /** startTracking: nothing is sent. */
    public void a(Application application, String devKey) {
        Log.d(TAG, "tracking started");
    }

    /** registerConversionListener. */
    public void a(Context context, g conversionListener) {
        listener = conversionListener;
    }

    /** trackEvent: logged, nothing is sent. */
    public void a(Context context, String eventName, Map<String, Object> values) {
        Log.d(TAG, "event " + eventName + " " + values);
    }

    /** Hands conversion data to the registered listener (called by tests only). */
    public void deliverConversionData(Map<String, String> conversionData) {
        if (listener != null) {
            listener.a(conversionData);
        }
    }
}
