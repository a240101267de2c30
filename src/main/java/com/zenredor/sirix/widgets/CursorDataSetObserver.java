/*
 * Relays cursor data-set events to the adapter: a change marks its data valid and an invalidation
 * marks it invalid, and each then requests a posted refresh.
 */
package com.zenredor.sirix.widgets;

import android.database.DataSetObserver;

class CursorDataSetObserver extends DataSetObserver {

	final CursorRecyclerViewAdapter adapter;

	CursorDataSetObserver(CursorRecyclerViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		adapter.mDataValid = true;
		adapter.tryNotifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		adapter.mDataValid = false;
		adapter.tryNotifyDataSetChanged();
	}
}
