/*
 * Extends the shared AnalyticsTracker contract with typed event hits, plus setters for the config
 * and user profile that GoogleAnalyticsTracker reads for the hostname and the app source.
 */
package com.zenredor.sirix.analytics2;

import com.zenredor.sirix.analytics.AnalyticsTracker;
import com.zenredor.sirix.utils.LocaleNameSource;
import com.zenredor.sirix.utils.ProductNameSource;

public interface EventTracker extends AnalyticsTracker {

    void trackEvent(EventCategory category, EventAction action, String label, Long value);

    void setConfig(ProductNameSource config);

    void setUserProfile(LocaleNameSource userProfile);
}
