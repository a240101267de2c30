/*
 * Contract for a configurable registration flow: set actions, web URL and mode flags, then execute
 * on request or proceed when the prompt shows.
 */
package com.zenredor.sirix.selfregistration.flow;

public interface RegistrationFlow {
    
    void setListener(RegistrationActions actions);

    void setWebUrl(String url);
    void setWebFlow(boolean enable);
    void setReducedFlow(boolean enable);
    
    void execute();
    void proceed();
    
}
