/*
 * Tracker contract: initialize with a Context, enable or disable, set a user id, and record
 * screens and actions.
 */
package com.zenredor.sirix.analytics;

import android.content.Context;

public interface AnalyticsTracker {
    void init(Context context);

    void setEnabled(boolean enabled);

    void setUserId(String userId);

    void trackScreen(String screenName);

    void trackAction(String actionId);
}
