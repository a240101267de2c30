/*
 * Extends AnalyticsTracker with what the trading tracker needs: three ways to send an event, a
 * session that supplies the language, and the start of a timed event.
 */
package com.zenredor.sirix.analytics3;

import com.zenredor.sirix.analytics.AnalyticsTracker;
import com.zenredor.sirix.utils.LanguageProvider;

import java.util.Map;

public interface EventSink extends AnalyticsTracker {
    void setSession(LanguageProvider session);
    void trackEventWithProperty(String eventName, String propertyName, Object propertyValue);
    void trackEvent(String eventName, Map<String, Object> properties);
    void trackSimpleEvent(String eventName);
    void identify(String eventName);
}
