/*
 * Forwards the string and map callbacks to the listener that Analytics currently holds, and drops
 * them while none is set. The b method, which takes a map, does nothing.
 */
package com.zenredor.sirix.analytics;

import com.appsflyer.g;

import java.util.Map;

final class AppsFlyerListenerAdapter implements g {

	@Override
	public void a(String s) {
		if (Analytics.listener != null) {
			Analytics.listener.onTrackingEvent(s);
		}
	}

	@Override
	public void a(Map<String, String> conversionData) {
		if (Analytics.listener != null) {
			Analytics.listener.onTrackingAttributes(conversionData);
		}
	}

	@Override
	public void b(Map<String, String> deepLinkResult) {

	}
}
