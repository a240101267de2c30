/*
 * Relays attribution callbacks from Analytics to the AppsFlyerTracker singleton in the v2 session
 * package. A key string is reported as a conversion error, and a non-null attribute map is passed
 * on together with the application's context.
 */
package com.zenredor.sirix;

import com.zenredor.sirix.analytics.AnalyticsListener;
import com.zenredor.sirix.v2.session.AppsFlyerTracker;

import java.util.Map;

class AnalyticsTrackerBridge implements AnalyticsListener {
	final SirixApplication application;

	AnalyticsTrackerBridge(SirixApplication application) {
		this.application = application;
	}

	@Override
	public void onTrackingEvent(String key) {
		AppsFlyerTracker.getInstance().onConversionError(key);
	}

	@Override
	public void onTrackingAttributes(Map<String, String> data) {
		if (data != null) {
			AppsFlyerTracker.getInstance().onConversionDataReceived(application.getContext(), data);
		}
	}
}
