/*
 * Callback that receives one text message per call.
 */
package com.zenredor.sirix.callbacks;

public interface MessageListener {
    void onMessage(String message);
}
