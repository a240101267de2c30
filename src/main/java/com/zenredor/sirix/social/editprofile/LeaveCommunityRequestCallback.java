/*
 * Handles the server's reply to the leave-community request. On success it disables the
 * order-session context and publishes a success event. On failure or error it publishes a failure
 * event carrying the error text. Both paths then call onLeaveCommunity on the host, which sets the
 * app mode to TRADE.
 */
package com.zenredor.sirix.social.editprofile;

import com.zenredor.sirix.model.content.events.FailureLeaveCommunityEvent;
import com.zenredor.sirix.model.content.events.SuccessLeaveCommunityEvent;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.session.callback.StringResultCallback;

class LeaveCommunityRequestCallback implements StringResultCallback {
    final LeaveCommunityDialogCallback dialogCallback;

    LeaveCommunityRequestCallback(LeaveCommunityDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override public void onSuccess() {

        // Runs before the success event is published, so event listeners already see the session
        // context disabled.
        OrderSession.getInstance().getContext().setEnabled(false);

        ServiceLocator.getUiEventBus().publish(new SuccessLeaveCommunityEvent());
        dialogCallback.fragment.mCallbacks.onLeaveCommunity();
    }

    @Override public void onFailure(String error) {
        ServiceLocator.getUiEventBus().publish(new FailureLeaveCommunityEvent(error));
        // Reached on failure as well as success, so the host switches to TRADE mode either way.
        dialogCallback.fragment.mCallbacks.onLeaveCommunity();
    }

    /**
     * Handled like a failure: publishes a failure event and ends the flow.
     */
    @Override public void onError(Throwable error) {
        // The failure event receives the throwable's toString text rather than a server error
        // code.
        onFailure(error.toString());
    }
}
