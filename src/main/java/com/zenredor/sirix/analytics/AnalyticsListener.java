/*
 * Receives attribution callbacks, either as a single key string or as a map of attributes.
 */
package com.zenredor.sirix.analytics;

import java.util.Map;

public interface AnalyticsListener {

	void onTrackingEvent(String key);

	void onTrackingAttributes(Map<String,String> data);

}
