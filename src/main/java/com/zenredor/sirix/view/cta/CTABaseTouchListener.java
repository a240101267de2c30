/*
 * CTABaseView.init sets this listener on the view itself; returning true consumes each touch that
 * no child handles.
 */
package com.zenredor.sirix.view.cta;

import android.view.MotionEvent;
import android.view.View;

class CTABaseTouchListener implements View.OnTouchListener {
    final CTABaseView view;

    CTABaseTouchListener(CTABaseView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
