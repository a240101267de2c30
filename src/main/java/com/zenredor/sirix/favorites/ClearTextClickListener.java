/*
 * Clears whichever text view it was built with, through the lockable base class's filtered click
 * callback.
 */
package com.zenredor.sirix.favorites;

import android.view.View;
import android.widget.TextView;

import com.zenredor.sirix.common.LockableClickListener;

class ClearTextClickListener extends LockableClickListener {
    final ManageFavoritesFragment fragment;
    final TextView textView;

    ClearTextClickListener(final ManageFavoritesFragment fragment, final TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onClickFiltered(View v) {
        // A click that arrives while the fragment is not visible leaves the text unchanged.
        if (fragment.isVisible()) {
            textView.setText(null);
        }
    }
}
