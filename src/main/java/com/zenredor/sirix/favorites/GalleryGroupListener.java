/*
 * Forwards gallery events to the fragment's group change handler, but only while the fragment is
 * visible.
 */
package com.zenredor.sirix.favorites;

import android.view.View;

import com.zenredor.sirix.view.ecogallery.EcoGalleryAdapterView;
import com.zenredor.sirix.view.ecogallery.GalleryScrollListener;

class GalleryGroupListener implements GalleryScrollListener {
    final ManageFavoritesFragment fragment;

    GalleryGroupListener(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll progress is ignored.
     */
    @Override
    public void onScrollProgress(float progress) {
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id, boolean byUser) {
        if (fragment.isVisible()) {
            // The selected position is passed with true whether or not the user made the
            // selection, since byUser is not read.
            fragment.onGroupChanged(position, true);
        }
    }

    @Override
    public void onScrollStateChanged(EcoGalleryAdapterView<?> parent, boolean scrolling) {
        if (fragment.isVisible()) {
            // Any scroll state change, start or stop alike, reports position 0 with false, since
            // the scrolling flag is not read.
            fragment.onGroupChanged(0, false);
        }
    }
}
