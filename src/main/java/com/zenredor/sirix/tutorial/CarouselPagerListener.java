/*
 * Wraps the carousel's original selection listener while the carousel tutorial runs. Scrolls pass
 * through unchanged, while an item selection first completes the tutorial and then is forwarded.
 */
package com.zenredor.sirix.tutorial;

import com.zenredor.sirix.widgets.carousel.CarouselScrollListener;
import com.zenredor.sirix.widgets.carousel.CarouselView;

class CarouselPagerListener implements CarouselScrollListener {
	final CarouselSelectionRunnable runnable;

	CarouselPagerListener(CarouselSelectionRunnable runnable) {

		this.runnable = runnable;
	}

	@Override
	public void onScroll(int i, float v) {
		runnable.owner.carouselListener.onScroll(i, v);
	}

	@Override
	public void onItemSelected(CarouselView carouselView, int i) {
		runnable.owner.complete();
		runnable.owner.carouselListener.onItemSelected(carouselView, i);
	}
}
