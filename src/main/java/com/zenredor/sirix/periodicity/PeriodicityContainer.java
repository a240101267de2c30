/*
 * Lets the adapter tell the row's items from other views and find the selected index to highlight.
 */
package com.zenredor.sirix.periodicity;

import android.view.ViewGroup;

public interface PeriodicityContainer {
	public ViewGroup getContainer();
	public int getCurrentIndex();
}
