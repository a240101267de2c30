/*
 * When run, replaces the tutorial carousel's selection listener with a CarouselPagerListener bound
 * to this runnable.
 */
package com.zenredor.sirix.tutorial;

class CarouselSelectionRunnable implements Runnable {
	final RatesCarouselTutorial owner;

	CarouselSelectionRunnable(RatesCarouselTutorial owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.carousel.setOnItemSelectedListener(new CarouselPagerListener(this));
	}
}
