/*
 * Click listener that does nothing; one shared instance serves because it holds no state.
 */
package com.zenredor.sirix.common;

import android.view.View;

public final class IgnoreClickListener implements View.OnClickListener {
	public static final IgnoreClickListener INSTANCE = new IgnoreClickListener();

	@Override
	public void onClick(View v) {
	}
}
