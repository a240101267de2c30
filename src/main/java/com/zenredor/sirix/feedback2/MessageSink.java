/*
 * An AnalyticsTracker that also accepts free-text messages; SuccessNotifier writes success labels
 * to it.
 */
package com.zenredor.sirix.feedback2;

import com.zenredor.sirix.analytics.AnalyticsTracker;

public interface MessageSink extends AnalyticsTracker {

    void sendMessage(String message);
}
