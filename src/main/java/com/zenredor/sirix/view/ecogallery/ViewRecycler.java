/*
 * Keeps views for reuse in first-in, first-out order: addScrapView appends to the tail, and
 * getScrapView takes from the head or returns null when the list is empty.
 */
package com.zenredor.sirix.view.ecogallery;

import android.view.View;

import java.util.LinkedList;

class ViewRecycler {
	LinkedList<View> scrapViews;
	final EcoGalleryAbsSpinner spinner;

	ViewRecycler(EcoGalleryAbsSpinner spinner) {
		this.spinner = spinner;
		scrapViews = new LinkedList<View>();
	}

	public View getScrapView() {
		return scrapViews.isEmpty() ? null : scrapViews.removeFirst();
	}

	public void addScrapView(View view) {
		scrapViews.add(view);
	}
}
