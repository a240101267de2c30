/*
 * Keeps the chooser container at least as tall as the top edge reported by a bounds callback.
 */
package com.zenredor.sirix.favorites;

import com.zenredor.sirix.view.BoundsListener;

class ChooserHeightListener implements BoundsListener {
    final ManageFavoritesFragment fragment;

    ChooserHeightListener(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        // Only top is read, so bounds with top 240 set a minimum height of 240.
        fragment.mChooserContainer.setMinimumHeight(top);
    }

}
