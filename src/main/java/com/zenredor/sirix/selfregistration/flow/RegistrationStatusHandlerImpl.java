/*
 * Connects status updates to the prompt and flow. The constructor creates the actions, gives them
 * to the flow and gives the flow to the controller, so all are wired before any status arrives. A
 * registration status sets the flow's modes and URL and shows or hides the prompt; a session
 * status matters only while a request is pending, and ends it by hiding the blocker, first sending
 * the create-account event if the session is active.
 */
package com.zenredor.sirix.selfregistration.flow;

import android.content.Context;

public class RegistrationStatusHandlerImpl implements RegistrationStatusHandler {

    private final PromptController controller;
    private final RegistrationFlow flow;
    private final RegistrationActions registrationActions;


    public RegistrationStatusHandlerImpl(Context context,
                                         PromptController controller,
                                         RegistrationFlow flow) {
        this.registrationActions = new RegistrationActionsImpl(context);
        this.controller = controller;
        this.flow = flow;

        // This wiring must come before showPrompt, which calls flow.proceed and so
        // listener.trackPrompt.
        this.flow.setListener(registrationActions);
        this.controller.setFlow(this.flow);
    }

    /**
     * demo maps to reduced mode and lead to web mode.
     */
    private void configureFlow(boolean allowed, boolean allowedWeb, String webUrl) {
        flow.setReducedFlow(allowed);
        flow.setWebFlow(allowedWeb);
        flow.setWebUrl(webUrl);
    }

    
    @Override
    public void handleSessionStatus(SessionStatus status) {
        // Status updates with no pending request are ignored, so the event is sent only after a
        // prompt-link tap.
        if (controller.isPending()) {
            // A status that is neither active nor inactive, such as a missing column, keeps the
            // request pending and the blocker up.
            if (status.isSessionActive()) {
                registrationActions.sendCreateAccountEvent();    // 'proceed'
                controller.hideBlocker();
                controller.clearPending();
            } else if (status.isSessionInactive()) {
                // just clear
                controller.hideBlocker();
                controller.clearPending();
            }
        }
    }
    
    @Override
    public void handleRegistrationStatus(RegistrationStatus status) {
        boolean demo = status.isDemoEnabled();
        boolean lead = status.isLeadEnabled();
        
        configureFlow(demo, lead, status.getWebRegistrationUrl());
        
        // Example: demo false and lead true sets web mode and shows the prompt; both false hides
        // it.
        if (demo || lead) {
            controller.showPrompt();
        } else {
            controller.hidePrompt();
        }
    }
}
