/*
 * Notifies the adapter of a data change and flags the notification as in progress.
 */
package com.zenredor.sirix.widgets;

import xdroid.core.Global;

class CursorNotifyRunnable implements Runnable {

	final CursorRecyclerViewAdapter adapter;

	CursorNotifyRunnable(CursorRecyclerViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		try {
			adapter.isNotifying = true;
			adapter.notifyDataSetChanged();
			adapter.isNotifying = false;
		} catch (IllegalStateException e) {
			// On IllegalStateException it reposts itself 200 ms later; the flag stays true until a
			// later run completes.
			Global.getUiHandler().postDelayed(this, 200);
		}
	}
}
