/*
 * Selects the period at a fixed index in a PeriodicityFragment when its item view is clicked,
 * which collapses the picker.
 */
package com.zenredor.sirix.periodicity;

import android.view.View;

class PeriodSelectClickListener implements View.OnClickListener {

	final PeriodicityFragment fragment;
	final int index;

	PeriodSelectClickListener(PeriodicityFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		fragment.select(index);
	}
}
