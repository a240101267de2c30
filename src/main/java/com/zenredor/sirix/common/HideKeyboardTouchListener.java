/*
 * Touch listener that hides its activity's soft keyboard on every touch.
 */
package com.zenredor.sirix.common;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	final Activity activity;

	HideKeyboardTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CommonUtils.hideSoftInputFromActivity(activity);
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
