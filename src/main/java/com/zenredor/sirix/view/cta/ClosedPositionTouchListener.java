/*
 * Consumes every touch on CTAClosedPositionView that no child handles; it replaces the base
 * listener, which also returns true.
 */
package com.zenredor.sirix.view.cta;

import android.view.MotionEvent;
import android.view.View;

class ClosedPositionTouchListener implements View.OnTouchListener {
    final CTAClosedPositionView view;

    ClosedPositionTouchListener(CTAClosedPositionView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
