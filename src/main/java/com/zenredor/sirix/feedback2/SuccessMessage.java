/*
 * Package-private success labels. SuccessNotifier reads the label field directly and sends its
 * text, so changing a label changes what reaches the sink.
 */
package com.zenredor.sirix.feedback2;

enum SuccessMessage {
    SUCCESSFUL_SIGN_UP("Successful Signup"),
    SUCCESSFUL_OPEN_POSITION("Open Position"),
    SUCCESSFUL_CLOSE_POSITION("Close Position"),
    SUCCESSFUL_PLACED_PENDING_POSITION("Pending Order"),
    SUCCESSFUL_REGISTRATION_DEMO("Registration - Demo"),
    SUCCESSFUL_REGISTRATION_LIVE("Registration - Real");

    String label;

    SuccessMessage(String label) {
        this.label = label;
    }
}
