/*
 * Tracks whether a finger is on a list row through the fragment's mTouching flag, and hides the
 * keyboard on every touch event while the fragment is visible.
 */
package com.zenredor.sirix.favorites;

import android.view.MotionEvent;
import android.view.View;

import com.zenredor.sirix.common.CommonUtils;

class RowTouchListener implements View.OnTouchListener {
    final InstrumentViewBinder binder;

    RowTouchListener(InstrumentViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event is consumed by default, so touches are swallowed while the fragment is hidden.
        boolean result = true;
        if (binder.fragment.isVisible()) {
            // hide the keyboard when a row is touched
            CommonUtils.hideKeyboard(binder.fragment.getContext(), binder.fragment.mChooserQuery);
            // Only a down event sets the flag, and only an up or cancel event clears it; move
            // events leave it unchanged.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    binder.fragment.mTouching = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    binder.fragment.mTouching = false;
                    break;
            }
            // While visible, the event is not consumed, so clicks still reach the row.
            result = false;
        }
        return result;
    }
}
