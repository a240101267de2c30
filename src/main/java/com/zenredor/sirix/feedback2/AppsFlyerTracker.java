/*
 * Passes setup values and, through sendMessage, text messages into the com.appsflyer library, but
 * only while the constructor flag is true. The AnalyticsTracker hooks other than init do nothing.
 * init keeps the context that sendMessage later passes on, so calling sendMessage before init
 * passes a null context.
 */
package com.zenredor.sirix.feedback2;

import android.app.Application;
import android.content.Context;

import com.appsflyer.g;
import com.appsflyer.i;
import com.zenredor.sirix.brand.BrandConfig;

public class AppsFlyerTracker implements MessageSink {
    private static final String TAG = AppsFlyerTracker.class.getSimpleName();

    private final boolean enabled;
    private final g conversionListener;
    private Context context;

    public AppsFlyerTracker(boolean isEnabled, g listener) {
        enabled = isEnabled;
        conversionListener = listener;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        if (enabled) {
            // The cast requires init to receive the Application itself. Any other Context throws
            // ClassCastException while the tracker is enabled.
            Application application = (Application) context;

            String appsFlyerKey = BrandConfig.appsFlyerKey;
            // With no key configured, setup is skipped, but sendMessage still makes its call while
            // enabled.
            if (appsFlyerKey != null) {
                i.a().a(application, appsFlyerKey);
                i.a().a(application, conversionListener);
            }
        }
    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void trackScreen(String name) {
    }

    @Override
    public void trackAction(String name) {
    }

    @Override
    public void sendMessage(String message) {
        if (enabled) {
            i.a().a(context, message, null);
        }
    }
}
