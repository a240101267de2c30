package com.zenredor.sirix.widgets.carousel;

import android.view.View;

/**
 * Receives click events for items in a CarouselView; the position passed is the adapter position
 * of the clicked view.
 */
public interface OnItemClickListener {

    /**
     * Callback method to be invoked when an item in this carousel has
     * been clicked.
     *
     * @param carouselView The CarouselView where the click happened.
     * @param item   The view within the CarouselView that was clicked.
     * @param pos  The position of the view in the adapter.
     */
    void onItemClick(CarouselView carouselView, View item, int pos);
}
