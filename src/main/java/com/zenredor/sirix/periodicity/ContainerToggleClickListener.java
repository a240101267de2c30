/*
 * Expands a fragment's period row on click, refreshing the current and previous items before
 * revealing the row.
 */
package com.zenredor.sirix.periodicity;

import android.view.View;

class ContainerToggleClickListener implements View.OnClickListener {

	final PeriodicityFragment fragment;

	ContainerToggleClickListener(PeriodicityFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
	public void onClick(View v) {
		fragment.updateContainer();
		fragment.showContainer();
	}
}
