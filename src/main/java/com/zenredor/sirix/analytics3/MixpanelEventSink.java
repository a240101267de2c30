/*
 * Sends events to Mixpanel. Each track call builds a fresh set of super properties (environment,
 * client type, broker, CRM flag and, when known, front-end language), merges the event's own
 * properties over them, tracks, runs a no-op hook, and flushes at once. init must run before
 * anything is sent, and setSession must run before any track call, because the language is read
 * from that session. Sending requires both the client and the constructor's enabled flag;
 * setEnabled changes only the CRM super property.
 */
package com.zenredor.sirix.analytics3;

import android.content.Context;
import android.util.Log;

import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.utils.LabelInfo;
import com.zenredor.sirix.utils.LanguageProvider;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelEventSink implements EventSink {
    private static final String TAG = MixpanelEventSink.class.getSimpleName();

    /**
     * Set by trackScreen and sent as the Environment super property; org.json drops a null value,
     * so the key is absent until trackScreen runs.
     */
    private String environment;
    /**
     * Fixed at construction; it gates every track call and identify.
     */
    private boolean enabled;
    private boolean crmEnabled;
    private LanguageProvider userSession;

    private MixpanelAPI mixpanel;

    public MixpanelEventSink(boolean enabled) {
        this.enabled = enabled;
    }

    /** Hook run after each event has been handed to the analytics client; does nothing here. */
    private void onEventPrepared(String eventName, JSONObject properties) {}

    /**
     * A JSONException stops the filling, but the partial object is still returned, so callers go
     * on to track the event.
     */
    private JSONObject buildSuperProperties() {
        JSONObject superProperties = new JSONObject();

        try {
            superProperties.put(SuperPropertyKey.ENVIRONMENT.label, environment);
            superProperties.put(SuperPropertyKey.CLIENT_TYPE.label, "Android");
            superProperties.put(SuperPropertyKey.BROKER_NAME.label, getBrokerName());
            superProperties.put(SuperPropertyKey.CRM.label, crmEnabled ? "Yes" : "No");

            // getUserInfo dereferences userSession, so setSession must have been called first; a
            // null language only omits Front End Language.
            if (getUserInfo() != null) {
                superProperties.put(SuperPropertyKey.FRONT_END_LANGUAGE.label, getFrontEndLanguage());
            }
        } catch (JSONException je) {
            Log.wtf(TAG, je);
        }

        return superProperties;
    }

    protected MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    @Override
    public void init(Context context) {
        mixpanel = MixpanelAPI.getInstance(context, BrandConfig.mixPanelKey);
    }

    @Override
    public void setSession(LanguageProvider session) {
        this.userSession = session;
    }

    @Override
    public void setUserId(String userId) {
        // Unlike the track methods, this does not check enabled, so the user id is set even when
        // sending is off.
        if (getMixpanel() != null) {
            getMixpanel().identify(userId);
        }
    }

    @Override
    public void trackEventWithProperty(String eventName, String propertyName, Object propertyValue) {
        if (getMixpanel() != null && enabled) {
            JSONObject superProperties = buildSuperProperties();

            try {
                // The event property is put after the super properties, so a key equal to a super
                // property key overrides it.
                superProperties.put(propertyName, propertyValue);
            } catch (JSONException je) {
                Log.wtf(TAG, je);
            }

            getMixpanel().track(eventName, superProperties);
            onEventPrepared(eventName, superProperties);

            // Flush right after tracking
            getMixpanel().flush();
        }
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> properties) {
        if (getMixpanel() != null && enabled) {
            JSONObject superProperties = buildSuperProperties();

            try {
                // A JSONException on one entry ends the loop, so later entries are skipped, but
                // the event is still sent.
                for (Map.Entry<String, Object> e : properties.entrySet()) {
                    superProperties.put(e.getKey(), e.getValue());
                }
            } catch (JSONException je) {
                Log.wtf(TAG, je);
            }

            getMixpanel().track(eventName, superProperties);
            onEventPrepared(eventName, superProperties);

            // Flush right after tracking
            getMixpanel().flush();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Feeds only the CRM super property; the enabled gate is left unchanged.
        crmEnabled = enabled;
    }

    protected LabelInfo getUserInfo() {
        return userSession.getLanguage();
    }

    @Override
    public void trackScreen(String screenName) {
        // The screen name becomes the Environment super property for every later event; it is not
        // sent as an event of its own.
        environment = screenName;
    }

    protected String getFrontEndLanguage() {
        return userSession.getLanguage().languageCode;
    }

    @Override
    public void trackAction(String action) {

    }

    protected String getBrokerName() {
        return BrandConfig.getBrandName();
    }

    @Override
    public void trackSimpleEvent(String eventName) {
        if (getMixpanel() != null && enabled) {
            JSONObject superProperties = buildSuperProperties();
            getMixpanel().track(eventName, superProperties);
            onEventPrepared(eventName, superProperties);

            // Flush right after tracking
            getMixpanel().flush();
        }
    }

    @Override
    public void identify(String eventName) {
        // Mixpanel's timeEvent starts a timer for this name, and the next track call with the same
        // name carries the elapsed time.
        if (getMixpanel() != null && enabled) {
            getMixpanel().timeEvent(eventName);
        }
    }

}
