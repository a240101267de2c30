/*
 * Receives the full trades reply for a trader's positions, or the error that prevented it.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.trade.TradesResponse;

public interface TradesLoadCallback {
    void onSuccess(TradesResponse response);
    void onError(Throwable t);
}
