/*
 * A posted refresh that recomputes the fragment's groups with a null argument and then its data
 * with false; it is skipped while the fragment is hidden.
 */
package com.zenredor.sirix.favorites;

class RefreshRunnable implements Runnable {

    final ManageFavoritesFragment fragment;

    RefreshRunnable(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isVisible()) {
            fragment.updateGroups(null);
            fragment.updateData(false);
        }
    }
}
