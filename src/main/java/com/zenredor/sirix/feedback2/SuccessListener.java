/*
 * Callbacks for completed actions, which SuccessNotifier turns into messages for a MessageSink.
 */
package com.zenredor.sirix.feedback2;

public interface SuccessListener {
    void onOpenPositionSuccess();
    void onSuccess(String event);
    void onRegistrationSuccess(boolean isSuccess, String appType);
    void onClosePositionSuccess();
    void onPendingOrderSuccess();
}
