/*
 * Passes each touch on the stream list to a GestureProvider's gesture detector, while telling the
 * list's parent not to intercept the gesture.
 */
package com.zenredor.sirix.social.fullprofile.pages.stream;

import android.view.MotionEvent;
import android.view.View;

import com.zenredor.sirix.social.fullprofile.c.GestureProvider;

 class TouchForwarder implements View.OnTouchListener {

    final StreamPage host;
    final GestureProvider page;

    /* Default */ TouchForwarder(StreamPage host, GestureProvider page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Repeated on every event, because Android clears this request at the end of each gesture.
        host.list.getParent().requestDisallowInterceptTouchEvent(true);
        if (page.getGestureDetector() != null) {
            page.getGestureDetector().onTouchEvent(event);
        }
        // Returning false lets the ListView still handle the event, so scrolling and item taps
        // keep working.
        return false;
    }
}
