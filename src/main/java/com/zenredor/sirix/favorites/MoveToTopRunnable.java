/*
 * Wraps the fragment's move-to-top step as a Runnable that can be posted; it does no visibility
 * check.
 */
package com.zenredor.sirix.favorites;

class MoveToTopRunnable implements Runnable {
    final ManageFavoritesFragment fragment;

    MoveToTopRunnable(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.moveListToTop();
    }
}
