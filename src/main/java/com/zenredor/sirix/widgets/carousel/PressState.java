package com.zenredor.sirix.widgets.carousel;

/**
 * State of the CarouselView which indicates whether the item has been pressed
 * or not.
 */
enum PressState {

    /**
     * Indicates that no item is in the pressed state.
     */
    IDLE,

    /**
     * Indicates that an item is in the pressed state.
     */
    PRESSED,
}
