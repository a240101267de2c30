/*
 * Defers a selection: run() calls setSelection on the captured CarouselView with the stored
 * position and true as its second argument.
 */
package com.zenredor.sirix.widgets.carousel;

class CarouselSelectionRunnable implements Runnable {
    private final int position;
    private final CarouselView carouselView;

    CarouselSelectionRunnable(CarouselView carouselView, int position){
        this.carouselView = carouselView;
        this.position = position;
    }

    @Override
    public void run() {
        carouselView.setSelection(position,true);
    }
}
