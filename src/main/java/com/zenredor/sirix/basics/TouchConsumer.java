/*
 * Touch listener that returns true for every event. The view it is set on therefore consumes all
 * touches, and none reach views behind it.
 */
package com.zenredor.sirix.basics;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    final CtaPopupManager popupManager;

    TouchConsumer(CtaPopupManager ctaPopupManager) {
        popupManager = ctaPopupManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consume all touch events
        return true;
    }
}
