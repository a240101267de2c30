/*
 * Carries only the state after the change: networkUp is true when the network is available and
 * false when it is not.
 */
package com.zenredor.sirix.model.backend.messages;

/**
 * Published when the device's network connectivity changes.
 */
public class ConnectivityChangedMessage implements IMessage {

    public final boolean networkUp;

    public ConnectivityChangedMessage(boolean networkUp) {
        this.networkUp = networkUp;
    }
}
