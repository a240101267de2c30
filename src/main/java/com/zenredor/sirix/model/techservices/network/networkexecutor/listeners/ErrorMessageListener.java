/*
 * Single-method callback; the message arrives as plain String text.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.listeners;

/**
 * Receives the server's error message of a failed request.
 */
public interface ErrorMessageListener {

    void onErrorMessage(String message);
}
