/*
 * Builds on RegistrationStatusHandlerImpl, which receives the context, prompt controller and flow;
 * this class adds no state of its own and only forwards.
 */
package com.zenredor.sirix.selfregistration.session;

import android.content.Context;

import com.zenredor.sirix.selfregistration.flow.PromptController;
import com.zenredor.sirix.selfregistration.flow.RegistrationFlow;
import com.zenredor.sirix.selfregistration.flow.RegistrationStatusHandlerImpl;

/**
 * The status handler under the login screen's names; a new holder reconfigures the flow and shows
 * or hides the prompt.
 */
public class SessionManagerImpl extends RegistrationStatusHandlerImpl implements SessionManager {

    public SessionManagerImpl(Context context, PromptController controller, RegistrationFlow flow) {
        super(context, controller, flow);
    }

    @Override
    public void setCrmStatusHolder(CrmStatusHolder holder) {
        // A holder is a RegistrationStatus, so it passes straight to the inherited handler with no
        // null check here.
        handleRegistrationStatus(holder);
    }
}
