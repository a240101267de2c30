/*
 * Empties the fragment's chooser query field on each click, with no visibility check.
 */
package com.zenredor.sirix.favorites;

import android.view.View;

class ClearQueryClickListener implements View.OnClickListener {
    final ManageFavoritesFragment fragment;

    ClearQueryClickListener(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // TextView treats null text as empty, so this leaves the field blank.
        fragment.mChooserQuery.setText(null);
    }
}
