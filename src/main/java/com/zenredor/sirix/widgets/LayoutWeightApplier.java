/*
 * Abstract strategy that writes a weight into LinearLayout params along one axis.
 */
package com.zenredor.sirix.widgets;

import android.widget.LinearLayout;

public abstract class LayoutWeightApplier {

	protected LayoutWeightApplier() {

	}

	public abstract void applyWeight(LinearLayout.LayoutParams params, int weight);
};
