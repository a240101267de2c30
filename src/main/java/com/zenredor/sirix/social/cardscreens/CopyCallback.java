/*
 * Passes the message from a copy request back to its CopyTradeBase owner through onCopyResult.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.callbacks.MessageListener;

class CopyCallback implements MessageListener {

    final CopyTradeBase owner;

    CopyCallback(CopyTradeBase owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String message) {
        owner.onCopyResult(message);
    }
}
