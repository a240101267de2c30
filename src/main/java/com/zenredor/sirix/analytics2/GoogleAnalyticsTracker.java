/*
 * Sends event and screen-view hits to Google Analytics. init must succeed and the constructor flag
 * must be true, or trackEvent and trackAction do nothing. Every hit gets a fresh Tracker from
 * buildTracker, which reads the config for the hostname. Event hits also read the user profile for
 * custom dimension 2 and attach the last screen name stored by trackAction. Both senders are
 * synchronized because they share lastScreen.
 */
package com.zenredor.sirix.analytics2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.utils.LocaleNameSource;
import com.zenredor.sirix.utils.ProductNameSource;

public class GoogleAnalyticsTracker implements EventTracker {

    private static final String TAG = GoogleAnalyticsTracker.class.getSimpleName();
    private final boolean enabled;
    private GoogleAnalytics analytics;
    /**
     * userId is sent as the uid parameter and as custom dimension 1. dataSource, set by
     * trackScreen, is sent as ds. Either one is left out of the hit while it is null.
     */
    private String userId, dataSource;
    /**
     * Starts empty rather than null. The first trackAction with a non-empty name therefore sends a
     * screen view, and events sent before any screen view set an empty screen name.
     */
    private String lastScreen = "";
    private Context context;
    private ProductNameSource config;
    private LocaleNameSource userProfile;
    private boolean initialized;

    public GoogleAnalyticsTracker(boolean isEnabled) {
        enabled = isEnabled;
    }
    /**
     * Writes a raw measurement-protocol field by prefixing "&", so the key "uid" becomes "&uid". A
     * null value adds nothing.
     */
    private void addParam(HitBuilders.EventBuilder builder, String key, String value) {
        if (value != null) {
            builder.set("&" + key, value);
        }
    }

    /**
     * Reads the user profile on every call, so setUserProfile must have run before any event gets
     * this far. This call sits outside any catch, so a null profile makes trackEvent throw.
     */
    protected String getAppSource() {
        return userProfile.getLocaleName();
    }

    // Measurement protocol key of the custom dimension with the given index
    protected String buildDimensionKey(int index) {
        return "&cd" + Integer.toString(index);
    }

    @Override
    public void init(Context context) {
        try {
            analytics = GoogleAnalytics.getInstance(context);
            // Queued hits are dispatched every 60 seconds.
            analytics.setLocalDispatchPeriod(60);
            this.context = context;
            initialized = true;
        } catch (RuntimeException e) {
            initialized = false;
        }
    }

    @Override
    public synchronized void trackEvent(EventCategory category, EventAction action, String label, Long value) {
        if (initialized && enabled) {
            Tracker t = buildTracker();
            if (t != null) {
                if (lastScreen != null) {
                    t.setScreenName(lastScreen);
                }

                // Dimension 2 is set twice, once on the tracker under the key "&cd2" and once on
                // the event builder. Dimension 1 follows the same pattern, but only when userId is
                // non-null.
                t.set(buildDimensionKey(2), getAppSource());

                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory(category.getLabel());
                builder.setAction(action.getLabel());
                builder.setCustomDimension(2, getAppSource());
                addParam(builder, "uid", userId);
                addParam(builder, "ds", dataSource);
                if (userId != null) {
                    t.set(buildDimensionKey(1), userId);
                    builder.setCustomDimension(1, userId);
                }
                if (label != null) {
                    builder.setLabel(label);
                }
                if (value != null) {
                    builder.setValue(value);
                }
                t.send(builder.build());
            }
        }
    }

    @Override
    public void setConfig(ProductNameSource config) {
        this.config = config;
    }

    @Override
    public void setUserProfile(LocaleNameSource userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setEnabled(boolean isEnabled) {

    }

    /**
     * Creates a new Tracker for each hit from BrandConfig.analyticsKey. Any exception during
     * setup, including a null config at setHostname, yields null, and the caller then drops the
     * hit.
     */
    protected Tracker buildTracker() {
        Tracker tracker = null;
        if (analytics != null && context != null) {
            try {
                tracker = analytics.newTracker(BrandConfig.analyticsKey);
                tracker.enableExceptionReporting(true);
                tracker.enableAutoActivityTracking(false);
                tracker.setHostname(config.getBrandName());
                // A rate of 100.0 keeps every hit with none sampled out, and the session timeout
                // is 30 * 60 = 1800 seconds.
                tracker.setSampleRate(100.0);
                tracker.setSessionTimeout(30 * 60);
            } catch (Exception e) {
                tracker = null;
            }
        }
        return tracker;

    }

    @Override
    public void trackScreen(String name) {
        // Only stores the value that later events send as ds. It sends no hit of its own and does
        // not touch lastScreen.
        dataSource = name;
    }

    @Override
    public synchronized void trackAction(String name) {
        // A repeat of the same screen name sends nothing. A null name (a guest has no stored
        // login) is let through, as trackEvent's null check of lastScreen expects. As in
        // trackEvent, the enabled flag is checked.
        if (initialized && enabled && !TextUtils.equals(lastScreen, name)) {
            lastScreen = name;
            Tracker t = buildTracker();
            if (t != null) {
                t.setScreenName(name);
                t.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }
}
