/*
 * Turns SuccessListener callbacks into text for a MessageSink. The fixed callbacks send a
 * SuccessMessage label, and onSuccess passes the caller's text through unchanged.
 */
package com.zenredor.sirix.feedback2;

public class SuccessNotifier implements SuccessListener {

    /**
     * Both mode strings are compared to appType with equals, which is case-sensitive, so "live"
     * matches neither mode.
     */
    private static String liveMode = "LIVE";
    private static String demoMode = "DEMO";
    private MessageSink sink;

    public SuccessNotifier(MessageSink sink) {
        this.sink = sink;
    }

    @Override
    public void onOpenPositionSuccess() {
        sink.sendMessage(SuccessMessage.SUCCESSFUL_OPEN_POSITION.label);
    }

    @Override
    public void onSuccess(String event) {
        sink.sendMessage(event);
    }

    @Override
    public void onRegistrationSuccess(boolean isSuccess, String appType) {
        // Nothing is sent when isSuccess is false, when appType is null, or when appType is
        // neither "DEMO" nor "LIVE". A "DEMO" registration sends "Registration - Demo".
        if (isSuccess && appType != null) {
            if (appType.equals(demoMode)) {
                sink.sendMessage(SuccessMessage.SUCCESSFUL_REGISTRATION_DEMO.label);
            } else if (appType.equals(liveMode)) {
                sink.sendMessage(SuccessMessage.SUCCESSFUL_REGISTRATION_LIVE.label);
            }
        }
    }

    @Override
    public void onClosePositionSuccess() {
        sink.sendMessage(SuccessMessage.SUCCESSFUL_CLOSE_POSITION.label);
    }

    @Override
    public void onPendingOrderSuccess() {
        sink.sendMessage(SuccessMessage.SUCCESSFUL_PLACED_PENDING_POSITION.label);
    }
}
