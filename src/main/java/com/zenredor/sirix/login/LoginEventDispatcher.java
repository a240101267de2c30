/*
 * Wraps an existing EventDispatcher, handling the three account-creation outcome events by calling
 * LoginActivity and passing every other event on to the wrapped dispatcher.
 */
package com.zenredor.sirix.login;

import android.os.Bundle;

import com.hxfx.mobile.R;

import xdroid.eventbus.EventDispatcher;

class LoginEventDispatcher implements EventDispatcher {

    final LoginActivity activity;
    final EventDispatcher dispatcher;

    LoginEventDispatcher(final LoginActivity activity, final EventDispatcher dispatcher) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean onNewEvent(final int eventId, final Bundle data) {
        // Handled events return true and never reach the wrapped dispatcher.
        switch (eventId) {
            case R.id.ev_create_demo_account_success:
                activity.onDemoAccountCreated();
                return true;
            case R.id.ev_create_real_account_success:
                activity.onRealAccountCreated();
                return true;
            case R.id.ev_create_account_fail_result:
                activity.onFailureCreatingAccount();
                return true;
            default:
                break;
        }
        // Unmatched ids go on with their data unchanged, and the wrapped dispatcher's result is
        // returned as-is.
        return dispatcher.onNewEvent(eventId, data);
    }
}
