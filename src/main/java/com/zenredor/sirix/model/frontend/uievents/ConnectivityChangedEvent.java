/*
 * Immutable event carrying one flag, which is true when the network is up.
 */
package com.zenredor.sirix.model.frontend.uievents;

/**
 * Raised when the device's network connectivity changes.
 */
public class ConnectivityChangedEvent implements IUiEvent {

    public final boolean networkUp;

    public ConnectivityChangedEvent(boolean networkUp) {
        this.networkUp = networkUp;
    }
}
