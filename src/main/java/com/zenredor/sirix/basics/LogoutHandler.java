/*
 * Handles the messages posted by ActionCallbackAdapter. Message 0 hides the trade button and logs
 * the user out through the application; any other what value only hides the button.
 */
package com.zenredor.sirix.basics;

import android.os.Handler;
import android.os.Message;

import com.zenredor.sirix.SirixApplication;

class LogoutHandler extends Handler {

    final ActionCallbackAdapter callback;

    LogoutHandler(ActionCallbackAdapter actionCallbackAdapter) {
        callback = actionCallbackAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0) {
            // Reaches the activity through the adapter and then PopupActionHandler. The
            // application context must be a SirixApplication, or the cast throws.
            callback.handler.activity.mCtaDialogController.hideTradeButton();
            ((SirixApplication) callback.handler.activity.getApplicationContext()).performLogout(true);

        } else {
            callback.handler.activity.mCtaDialogController.hideTradeButton();
        }
    }

}
