/*
 * Receives session and registration status updates and applies them to the prompt and flow.
 */
package com.zenredor.sirix.selfregistration.flow;

public interface RegistrationStatusHandler {
    void handleSessionStatus(SessionStatus status);
    void handleRegistrationStatus(RegistrationStatus status);
}
