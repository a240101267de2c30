/*
 * Gives a child of a vertical LinearLayout zero height so that its weight alone decides the
 * height.
 */
package com.zenredor.sirix.widgets;

import android.widget.LinearLayout;

public class VerticalWeightApplier extends LayoutWeightApplier {
	protected VerticalWeightApplier() {

	}

	@Override
	public void applyWeight(LinearLayout.LayoutParams params, int weight) {
		params.height = 0;
		params.weight = weight;

	}

}
