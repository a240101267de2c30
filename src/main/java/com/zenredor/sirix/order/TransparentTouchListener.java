/*
 * Moves focus to the touched view and consumes every touch by returning true, so the view's own
 * touch handling never runs.
 */
package com.zenredor.sirix.order;

import android.view.MotionEvent;
import android.view.View;

class TransparentTouchListener implements View.OnTouchListener {

    final OrderTopTransparentFragment fragment;

    TransparentTouchListener(OrderTopTransparentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return true;
    }
}
