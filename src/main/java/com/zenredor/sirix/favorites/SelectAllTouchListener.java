/*
 * Adds a hidden gesture to a view: every eighth completed tap calls the fragment's select-all or
 * select-none, depending on which half of the view was tapped, and shows a toast.
 */
package com.zenredor.sirix.favorites;

import android.view.MotionEvent;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.UiHelper;

class SelectAllTouchListener implements View.OnTouchListener {
    /**
     * Taps counted in the current cycle, from 0 to 7, starting at 0.
     */
    int tapCount;
    final ManageFavoritesFragment fragment;

    SelectAllTouchListener(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming the down event is what makes the matching up event reach this listener.
            result = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // every 8th tap selects all (left half) or none (right half)
            tapCount = (tapCount + 1) % 8;
            if (tapCount == 0) {
                // Integer half width: on a view 400 px wide, x below 200 selects all, and 200 or
                // more selects none.
                if (event.getX() < v.getWidth() / 2) {
                    UiHelper.showToastResource(R.string.select_all);
                    fragment.onSelectAll();
                } else {
                    UiHelper.showToastResource(R.string.select_none);
                    fragment.onSelectNone();
                }
            }
        }
        return result;
    }
}
