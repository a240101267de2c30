package com.zenredor.sirix.social.fullprofile.pages.positions.tabs;

import android.view.MotionEvent;
import android.view.View;

import com.zenredor.sirix.social.fullprofile.c.GestureProvider;

/**
 * Touch listener on a tab's list that keeps ancestors from intercepting and also feeds each event
 * to the shared gesture detector.
 */
class TouchForwarder implements View.OnTouchListener {
    final PositionsTabBase tab;
    final GestureProvider touchHandler;

    TouchForwarder(PositionsTabBase tab, GestureProvider touchHandler) {
        this.tab = tab;
        this.touchHandler = touchHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keep the parent from taking over the list's scrolling, but still pass the event to the gesture detector.
        tab.listView.getParent().requestDisallowInterceptTouchEvent(true);
        // The detector may be absent, so the event is then only used for the disallow request.
        if (touchHandler.getGestureDetector() != null) {
            touchHandler.getGestureDetector().onTouchEvent(event);
        }
        // Returning false lets the list keep handling the event for its own scrolling and clicks.
        return false;
    }
}
