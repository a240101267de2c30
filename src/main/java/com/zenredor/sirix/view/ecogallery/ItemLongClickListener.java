/*
 * Callback for an item long click, given the parent, view, position and id; returns a boolean.
 */
package com.zenredor.sirix.view.ecogallery;

import android.view.View;

public interface ItemLongClickListener {

	public boolean onItemLongClick(EcoGalleryAdapterView<?> parent, View view,
			int position, long id);
}
