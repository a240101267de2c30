/*
 * Shared stateless touch listener that broadcasts touch-down and touch-up events through EventBus
 * using the touched view's context.
 */
package com.zenredor.sirix.utils;

import android.view.MotionEvent;
import android.view.View;

import com.hxfx.mobile.R;

import xdroid.eventbus.EventBus;

public class TouchNotifier implements View.OnTouchListener {

	public static final TouchNotifier INSTANCE = new TouchNotifier();

	private TouchNotifier() {
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				EventBus.send(view.getContext(), R.id.ev_touch_down);
				break;
			case MotionEvent.ACTION_UP:
			// Cancel is treated like up, so a cancelled gesture still ends with a touch-up event.
			case MotionEvent.ACTION_CANCEL:
				EventBus.send(view.getContext(), R.id.ev_touch_up);
				break;
		}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
}
