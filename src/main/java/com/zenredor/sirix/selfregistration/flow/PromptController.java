/*
 * Contract for the view side of the registration prompt: its visibility, a touch blocker, a
 * secondary view and a pending-request flag tied to a RegistrationFlow.
 */
package com.zenredor.sirix.selfregistration.flow;

public interface PromptController {
    void setFlow(RegistrationFlow flow);

    boolean isPending();

    void requestRegistration();
    void clearPending();
    
    void showPrompt();
    void hidePrompt();
    
    void showBlocker();
    void hideBlocker();
    
    void hideSecondary();
}
