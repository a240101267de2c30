/*
 * One entry point for both NetworkEvent values, ATTEMPT_TO_NEW_SERVER and SESSION_EXPIRED, which
 * an implementation spreads to the event buses.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkEvent;

/**
 * Spreads network events (session expired, switch server) to the buses.
 */
public interface NetworkBroadcastEventSender {

    void handleEvent(NetworkEvent networkEvent);
}
