/*
 * Four callbacks, one per kind of trouble; only the connectivity callback carries data, namely
 * whether the device is connected.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

/**
 * The screen told by ConnectionHandler about connection troubles.
 */
public interface ConnectionHandlerListener {

    void onAttemptToNewServer();

    void onConnectivityChanged(boolean connected);

    void onReconnectionRequired();

    void onSessionExpired();
}
