/*
 * Feeds each touch on the popup view to the popup's gesture detector, which handles swipes.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.view.MotionEvent;
import android.view.View;

class ToastTouchListener implements View.OnTouchListener {
    final ToastPopup popup;

    ToastTouchListener(final ToastPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        popup.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling and click
        // listeners still run.
        return false;
    }
}
