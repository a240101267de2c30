/*
 * Receives a trader's profit/loss value and percentage as strings, together with performance
 * statistics, or else the error that stopped the load.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.PerformanceResponse;

public interface FeedCallback {
    void onSuccess(String plValue, String plPercent, PerformanceResponse statsData);
    void onError(Throwable t);
}
