/*
 * Reports gallery page changes to the positions fragment so it knows which category is shown.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import com.zenredor.sirix.view.ecogallery.EcoGalleryAdapterView;
import com.zenredor.sirix.view.ecogallery.GalleryScrollListener;

class PositionsGalleryListener implements GalleryScrollListener {

    final PositionsFragment fragment;

    PositionsGalleryListener(PositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> adapter, View view, int position, long id, boolean userSwitch) {
        // Only user-driven switches look up the page's category and report it with true.
        // Selections made by code are ignored.
        if (userSwitch) {
            final PositionType type = fragment.mAdapter.getPage(position);
            fragment.onGroupChanged(type, true);
        }
    }

    @Override
    public void onScrollStateChanged(EcoGalleryAdapterView<?> view, boolean scrolling) {
        // Any scroll-state change, whether scrolling starts or stops, reports the open positions
        // category with false, whatever the current page is.
        fragment.onGroupChanged(PositionType.OPEN_POSITIONS, false);
    }


    @Override
    public void onScrollProgress(float progress) {
        // do nothing
    }

}
