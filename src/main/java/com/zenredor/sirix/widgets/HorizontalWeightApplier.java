/*
 * Gives a child of a horizontal LinearLayout zero width so that its weight alone decides the
 * width.
 */
package com.zenredor.sirix.widgets;

import android.widget.LinearLayout;

public class HorizontalWeightApplier extends LayoutWeightApplier {

	protected HorizontalWeightApplier() {

	}

	@Override
	public void applyWeight(LinearLayout.LayoutParams params, int weight) {
		params.width = 0;
		params.weight = weight;
	}
}
