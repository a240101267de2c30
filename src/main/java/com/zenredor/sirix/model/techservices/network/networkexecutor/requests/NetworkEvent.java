/*
 * Only two app-wide events, so a switch over this enum covers both.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.requests;

/**
 * Events of request execution that concern the whole app.
 */
public enum NetworkEvent {
    ATTEMPT_TO_NEW_SERVER, SESSION_EXPIRED
}
