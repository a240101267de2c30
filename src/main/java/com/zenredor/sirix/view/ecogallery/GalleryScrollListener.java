/*
 * Callbacks for an item being selected (with a long-press flag), for scroll progress as a float,
 * and for the parent starting or stopping scrolling.
 */
package com.zenredor.sirix.view.ecogallery;

import android.view.View;

public interface GalleryScrollListener {

	public abstract void onItemSelected(EcoGalleryAdapterView<?> parent,
			View view, int position, long id, boolean isLongPress);

	public abstract void onScrollProgress(float progress);

	public abstract void onScrollStateChanged(EcoGalleryAdapterView<?> parent,
			boolean isScrolling);
}
