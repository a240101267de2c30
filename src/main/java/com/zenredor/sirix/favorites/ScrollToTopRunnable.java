/*
 * Smoothly scrolls the fragment's list to its first item when run, without checking visibility.
 */
package com.zenredor.sirix.favorites;

class ScrollToTopRunnable implements Runnable {
    final ManageFavoritesFragment fragment;

    ScrollToTopRunnable(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mListView.smoothScrollToPosition(0);
    }
}
