package com.zenredor.sirix.widgets.carousel;

/**
 * Receives scroll progress and selection changes from a CarouselView, both expressed in terms of
 * the currently centered item.
 */
public interface CarouselScrollListener {

    /**
     * Carousel Scroll Position Callback Method.
     * @param position the position of the current centered item
     * @param offset the offset from the current centered item to the next position
     */
    void onScroll(int position, float offset);

    /**
     * Callback method to be invoked when an item in this carousel has
     * been selected.
     *
     * @param carouselView The CarouselView where the selection happened.
     * @param pos  The position of the current centered item.
     */
    void onItemSelected(CarouselView carouselView, int pos);
}
