/*
 * When the query field gains focus on a visible fragment, moves the list to the top, then requests
 * focus again after 100 ms.
 */
package com.zenredor.sirix.favorites;

import android.view.View;

import com.zenredor.sirix.widgets.ViewUtils2;

class QueryFocusListener implements View.OnFocusChangeListener {
    final ManageFavoritesFragment fragment;

    QueryFocusListener(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing.
        if (fragment.isVisible() && hasFocus) {
            fragment.moveListToTop();
            ViewUtils2.focusDelayed(fragment.mChooserQuery, 100L);
        }
    }
}
