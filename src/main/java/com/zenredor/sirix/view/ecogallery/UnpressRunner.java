/*
 * Runnable that calls dispatchUnpress on the gallery it was built with.
 */
package com.zenredor.sirix.view.ecogallery;

class UnpressRunner implements Runnable {
	final EcoGallery gallery;

	UnpressRunner(EcoGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.dispatchUnpress();
	}
}
