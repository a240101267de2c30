/*
 * Static entry point for analytics. At class load it builds one fixed set of trackers and sinks,
 * which initialize then sets up. Screen and action calls fan out to both the event tracker and the
 * event sink. Trading events go through the object returned by getEvents, which combines the
 * trading tracker, the event reporter and the success notifier. Attribution callbacks reach
 * whichever AnalyticsListener was set.
 */
package com.zenredor.sirix.analytics;

import android.content.Context;

import com.appsflyer.g;
import com.zenredor.sirix.feedback2.AppsFlyerTracker;
import com.zenredor.sirix.feedback2.MessageSink;
import com.zenredor.sirix.feedback2.SuccessListener;
import com.zenredor.sirix.feedback2.SuccessNotifier;
import com.zenredor.sirix.analytics2.DefaultEventReporter;
import com.zenredor.sirix.analytics2.EventReporter;
import com.zenredor.sirix.analytics2.EventTracker;
import com.zenredor.sirix.analytics2.GoogleAnalyticsTracker;
import com.zenredor.sirix.analytics3.DefaultTradingEventTracker;
import com.zenredor.sirix.analytics3.EventSink;
import com.zenredor.sirix.analytics3.MixpanelEventSink;
import com.zenredor.sirix.analytics3.TradingEventTracker;
import com.zenredor.sirix.utils.LanguageProvider;
import com.zenredor.sirix.utils.LocaleNameSource;
import com.zenredor.sirix.utils.ProductNameSource;

import java.util.Set;

public class Analytics {

	private static final String TAG = Analytics.class.getSimpleName();

	/**
	 * Read by AppsFlyerListenerAdapter. While this is null, attribution callbacks are dropped.
	 */
	static AnalyticsListener listener;

	private static boolean initialized;

	private static Set<String> whitelist;

	/**
	 * Static fields initialize in declaration order, so each object must be declared after the
	 * ones its constructor receives. Moving eventTracker below eventReporter, for example, would
	 * pass null.
	 */
	private static EventTracker eventTracker = new GoogleAnalyticsTracker(true);

	private static EventSink eventSink = new MixpanelEventSink(true);

	private static g appsFlyerListener = new AppsFlyerListenerAdapter();

	private static MessageSink messageSink = new AppsFlyerTracker(true, appsFlyerListener);

	private static EventReporter eventReporter = new DefaultEventReporter(eventTracker);

	private static TradingEventTracker tradingEventTracker = new DefaultTradingEventTracker(eventSink);

	private static SuccessListener successListener = new SuccessNotifier(messageSink);

	private static TradingEvents tradingEvents = new TradingEventsImpl(tradingEventTracker, eventReporter, successListener);

	public static void initialize(Context context, Set<String> whitelist, LocaleNameSource nameSource, LanguageProvider sessionAccountProvider, ProductNameSource config) {
		eventTracker.init(context);
		eventTracker.setUserProfile(nameSource);
		eventTracker.setConfig(config);

		eventSink.init(context);
		eventSink.setSession(sessionAccountProvider);

		messageSink.init(context);

		setWhitelist(whitelist);
	}

	private static void setWhitelist(Set<String> whitelist) {
		Analytics.whitelist = whitelist;
	}

	public static void setListener(AnalyticsListener eventsListener) {
		listener = eventsListener;
	}

	/**
	 * Shares the class lock with trackAction, so the flag set here is seen there.
	 */
	public static synchronized void setDebug(boolean debug) {
		Analytics.initialized = debug;
	}

	public static void setTrackingEnabled(boolean enabled) {
		eventTracker.setEnabled(enabled);
		eventSink.setEnabled(enabled);
	}

	public static void trackScreen(String name) {
		eventTracker.trackScreen(name);
		eventSink.trackScreen(name);
	}

	/**
	 * Names outside the whitelist are always sent. Whitelisted names are sent only while the debug
	 * flag is set. The whitelist comes from initialize, which must run first.
	 */
	public static synchronized void trackAction(String eventName) {
		if (!whitelist.contains(eventName) || initialized) {
			eventTracker.trackAction(eventName);
			eventSink.trackAction(eventName);
		}
	}

	/**
	 * Unlike trackAction, this skips the whitelist check and sends the key to the sink as a simple
	 * event.
	 */
	public static void trackEvent(String key) {
		eventTracker.trackAction(key);
		eventSink.trackSimpleEvent(key);
	}


	public static TradingEvents getEvents() {
		return tradingEvents;
	}
}
