/*
 * Adapts gallery scroll callbacks to an ItemSelectListener. Each gallery selection forwards only
 * its position, leaving out the view, id and isRegular flag. Scroll progress and scroll-state
 * changes are received but do nothing.
 */
package com.zenredor.sirix.view.chooser;

import android.view.View;

import com.zenredor.sirix.view.ecogallery.EcoGalleryAdapterView;
import com.zenredor.sirix.view.ecogallery.GalleryScrollListener;

class ChooserItemSelectedListener implements GalleryScrollListener {

    final HorizontalChooserPresenter presenter;
    final ItemSelectListener listener;

    ChooserItemSelectedListener(HorizontalChooserPresenter presenter,
                                       ItemSelectListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position,
                               long id, boolean isRegular) {
        listener.onItemSelected(position);
    }

    @Override
    public void onScrollProgress(float progress) {

    }

    @Override
    public void onScrollStateChanged(EcoGalleryAdapterView<?> emitter, boolean finished) {

    }
}
