/*
 * Side effects the registration flow triggers: tracking the prompt, starting registration and
 * sending the create-account event.
 */
package com.zenredor.sirix.selfregistration.flow;

public interface RegistrationActions {
    void trackPrompt();
    void startRegistration2();
    void sendCreateAccountEvent();
}
