/*
 * Runnable that clears the gallery's mSuppressSelectionChanged flag and then calls
 * selectionChanged(true), in that order.
 */
package com.zenredor.sirix.view.ecogallery;

class SelectionResumer implements Runnable {
	final EcoGallery gallery;

	SelectionResumer(EcoGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.mSuppressSelectionChanged = false;
		gallery.selectionChanged(true);
	}
}
