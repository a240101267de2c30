/*
 * Wraps an optional GalleryScrollListener for a HorizontalChooser, passing every scroll event on
 * when a delegate exists. Selection is the one event the chooser itself also sees: it is told the
 * selected position before the delegate is called.
 */
package com.zenredor.sirix.view;

import android.view.View;

import com.zenredor.sirix.view.ecogallery.EcoGalleryAdapterView;
import com.zenredor.sirix.view.ecogallery.GalleryScrollListener;

class ChooserScrollListener implements GalleryScrollListener {
  final HorizontalChooser chooser;
  final GalleryScrollListener delegate;

  ChooserScrollListener(HorizontalChooser chooser, GalleryScrollListener delegate) {
    this.chooser = chooser;
    this.delegate = delegate;
  }

  @Override
  public void onScrollProgress(float progress) {
    if (this.delegate != null) {
      this.delegate.onScrollProgress(progress);
    }
  }

  @Override
  public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id, boolean unchangedSelection) {
    // Runs even when delegate is null, and always before the delegate, so the chooser's state is
    // updated first.
    chooser.handelStopScrolling(position);
    if (this.delegate != null) {
      this.delegate.onItemSelected(parent, view, position, id, unchangedSelection);
    }
  }

  @Override
  public void onScrollStateChanged(EcoGalleryAdapterView<?> parent, boolean scrolling) {
    if (this.delegate != null) {
      this.delegate.onScrollStateChanged(parent, scrolling);
    }
  }
}
