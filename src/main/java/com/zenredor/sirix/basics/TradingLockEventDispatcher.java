/*
 * Wraps another EventDispatcher and filters order events. An order event is reported as unhandled
 * while trading is locked. All other events, and order events while trading is unlocked, go to the
 * delegate.
 */
package com.zenredor.sirix.basics;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.eventbus.EventDispatcher;

class TradingLockEventDispatcher implements EventDispatcher {

    final BaseActivity activity;
    final EventDispatcher delegate;

    TradingLockEventDispatcher(BaseActivity baseActivity, EventDispatcher eventDispatcher) {
        activity = baseActivity;
        delegate = eventDispatcher;
    }

    @Override
    public boolean onNewEvent(int i, Bundle bundle) {
        boolean handled = false;

        switch (i) {

            case R.id.ev_order:
                if (ServiceLocator.getTradeabilityProvider().isTradingLocked()) {
                    // Breaking here returns false, so the locked order event never reaches the
                    // delegate.
                    break;
                }
                //else go to default
            default:
                if (checkDelegateHandle(i, bundle)) {
                    handled = true;
                }
        }
        return handled;
    }

    private boolean checkDelegateHandle(int i, Bundle bundle) {
        // A null delegate makes every event unhandled.
        return delegate != null && delegate.onNewEvent(i, bundle);
    }
}
