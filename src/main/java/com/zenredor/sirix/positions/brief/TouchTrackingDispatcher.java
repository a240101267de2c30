/*
 * Wraps an event dispatcher for the opened-positions fragment, recording touch-down and touch-up
 * on the fragment's touching flag before passing every event to the wrapped dispatcher.
 */
package com.zenredor.sirix.positions.brief;

import android.os.Bundle;

import com.hxfx.mobile.R;

import xdroid.eventbus.EventDispatcher;

class TouchTrackingDispatcher implements EventDispatcher {
    final OpenedPositionsFragment fragment;
    final EventDispatcher dispatcher;

    TouchTrackingDispatcher(OpenedPositionsFragment fragment, EventDispatcher dispatcher) {
        this.fragment = fragment;
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean onNewEvent(int event, Bundle data) {
        switch (event) {
            case R.id.ev_touch_down:
                // The flag is set on touch down and cleared only by touch up; other events leave
                // it unchanged.
                this.fragment.mTouching = true;
                break;
            case R.id.ev_touch_up:
                this.fragment.mTouching = false;
        }

        // Every event, including the touch events, still reaches the wrapped dispatcher, and its
        // result is returned unchanged.
        return this.dispatcher.onNewEvent(event, data);
    }
}
