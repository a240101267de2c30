/*
 * Runnable that focuses its view when run, unless the view has been detached from its window by
 * then.
 */
package com.zenredor.sirix.widgets;

import android.os.Build;
import android.view.View;

import xdroid.core.ObjectUtils;

public class FocusRequester implements Runnable {

	private final View	view;

	public FocusRequester(final View view) {
		this.view = ObjectUtils.notNull(view);
	}

	@Override
	public void run() {
		// isAttachedToWindow exists only from API 19, so older devices request focus without the
		// attachment check.
		if ((Build.VERSION.SDK_INT < 19) || view.isAttachedToWindow()) {
			view.requestFocus();
		}
	}
}
