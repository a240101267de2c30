/*
 * Filters events for a NewOrderActivity before passing them along a chain. An order event closes
 * the activity when no tradable instruments exist. Any other event, or an order event when
 * instruments do exist, goes to the next dispatcher, whose answer becomes the result.
 */
package com.zenredor.sirix.order;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.eventbus.EventDispatcher;

class ActivityEventHandler implements EventDispatcher {

    final NewOrderActivity activity;
    final EventDispatcher nextDispatcher;

    ActivityEventHandler(NewOrderActivity activity, EventDispatcher nextDispatcher) {
        this.activity = activity;
        this.nextDispatcher = nextDispatcher;
    }

    @Override
    public boolean onNewEvent(final int event, Bundle data) {
        boolean processed = false;
        switch (event) {
            case R.id.ev_order:
                if (!ServiceLocator.getInstrumentsProvider().hasTradableInstruments()) {
                    activity.finish();
                    // Finishing leaves processed false, so the caller sees the order event as not
                    // handled.
                    break;
                }
                // falls through to the next dispatcher
            default:
                // A null next dispatcher leaves the event unprocessed, so false is returned.
                if (nextDispatcher != null && nextDispatcher.onNewEvent(event, data)) {
                    processed = true;
                }
                break;
        }

        return processed;
    }
}
