/*
 * Selects the period at a fixed index in a PeriodicityWidget when its item view is clicked,
 * collapsing the picker.
 */
package com.zenredor.sirix.periodicity;

import android.view.View;

class WidgetSelectClickListener implements View.OnClickListener {

	final PeriodicityWidget widget;
	final int index;

	WidgetSelectClickListener(PeriodicityWidget widget, int index) {
		this.widget = widget;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		widget.select(index);
	}
}
