/*
 * Hides the soft keyboard for the query field whenever the attached view is touched.
 */
package com.zenredor.sirix.favorites;

import android.view.MotionEvent;
import android.view.View;

import com.zenredor.sirix.common.CommonUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final ManageFavoritesFragment fragment;

    HideKeyboardTouchListener(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // hide the keyboard on any touch
        CommonUtils.hideKeyboard(fragment.getContext(), fragment.mChooserQuery);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
