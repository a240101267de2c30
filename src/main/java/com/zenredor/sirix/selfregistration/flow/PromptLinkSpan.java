/*
 * Clickable span placed on the link part of the prompt text; a tap asks its controller to request
 * registration, which runs the flow.
 */
package com.zenredor.sirix.selfregistration.flow;

import android.text.style.ClickableSpan;
import android.view.View;

class PromptLinkSpan extends ClickableSpan {

    final PromptControllerImpl controller;

    PromptLinkSpan(PromptControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View widget) {
        controller.requestRegistration();
    }
}
