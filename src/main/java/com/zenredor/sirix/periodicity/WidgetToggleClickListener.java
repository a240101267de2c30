/*
 * Expands a PeriodicityWidget's period row on click, refreshing the current and previous items
 * before revealing the row.
 */
package com.zenredor.sirix.periodicity;

import android.view.View;

class WidgetToggleClickListener implements View.OnClickListener {

	final PeriodicityWidget widget;

	WidgetToggleClickListener(PeriodicityWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		widget.updateContainer();
		widget.showContainer();
	}
}
