/*
 * Passes the message from a watch request back to its CopyTradeBase owner through onWatchResult.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.callbacks.MessageListener;

class WatchCallback implements MessageListener {

    final CopyTradeBase owner;

    WatchCallback(CopyTradeBase owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String message) {
        owner.onWatchResult(message);
    }
}
