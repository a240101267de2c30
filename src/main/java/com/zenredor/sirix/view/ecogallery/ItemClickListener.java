/*
 * Callback for an item click, given the parent, view, position and row id.
 */
package com.zenredor.sirix.view.ecogallery;

import android.view.View;

public interface ItemClickListener {

	public void onItemClick(EcoGalleryAdapterView<?> parent, View view,
			int position, long id);

}
