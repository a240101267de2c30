package com.zenredor.sirix.widgets;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import xdroid.core.Global;

/**
 * A RecyclerView adapter backed by a Cursor. Cursor change notifications are posted to the UI
 * handler rather than delivered at once.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	boolean mDataValid;

	private Cursor mCursor;

	private int mRowIdColumn;

	private DataSetObserver mDataSetObserver;

	private CursorNotifyRunnable mDatasetChangedNotifier;

	/**
	 * This is set while notifyDataSetChanged runs, so that nested change callbacks do not post
	 * again.
	 */
	boolean isNotifying = false;

	public CursorRecyclerViewAdapter(Cursor cursor) {
		mDatasetChangedNotifier = new CursorNotifyRunnable(this);

		mCursor = cursor;
		mDataValid = cursor != null;
		// The constructor tolerates a missing "_id" column (the index is -1), while swapCursor
		// requires it.
		mRowIdColumn = mDataValid ? mCursor.getColumnIndex("_id") : -1;
		mDataSetObserver = new CursorDataSetObserver(this);
		if (mCursor != null) {
			mCursor.registerDataSetObserver(mDataSetObserver);
		}
	}

	/**
	 * Tries to notify data set changed.
	 */
	final void tryNotifyDataSetChanged() {
		if (!isNotifying) {
			// The notify is posted, not called directly, because notifyDataSetChanged can throw
			// while RecyclerView is computing a layout or scrolling.
			Global.getUiHandler().post(mDatasetChangedNotifier);
		}
	}

	/**
	 * Change the underlying cursor to a new cursor. If there is an existing
	 * cursor it will be closed.
	 *
	 * @param cursor
	 *            The new cursor to be used
	 */
	public void changeCursor(Cursor cursor) {
		Cursor oldCursor = swapCursor(cursor);
		if (oldCursor != null) {
			oldCursor.close();
		}
	}

	/**
	 * Get the cursor used by this adapter
	 *
	 * @return The cursor used by this adapter or null if none exists
	 */
	public Cursor getCursor() {
		return mCursor;
	}

	@Override
	public int getItemCount() {
		if (mDataValid && mCursor != null) {
			return mCursor.getCount();
		} else {
			return 0;
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public long getItemId(int position) {
		// Returns 0 for an invalid cursor or a position out of range.
		if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
			return mCursor.getLong(mRowIdColumn);
		} else {
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(VH viewHolder, int position) {
		// The cursor must be valid and non-null here; a valid flag with a null cursor cannot occur
		// after swapCursor.
		if (!mDataValid) {
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
		if (!mCursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position " + position);
		}

		onBindViewHolder(viewHolder, mCursor);
	}

	/**
	 * Called from {link onBindViewHolder} to bind the item at the given the
	 * cursor
	 * 
	 * @param viewHolder
	 *            The view holder
	 * @param cursor
	 *            The cursor is already move to the correct position.
	 */
	public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

	@Override
	public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateViewHolder(parent, viewType, mCursor);
	}

	/**
	 * Create new views (invoked by the layout manager)
	 */
	public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, Cursor cursor);

	@Override
	public void setHasStableIds(boolean hasStableIds) {
		// Stable ids are always forced on, whatever the caller passes, since ids come from the
		// "_id" column.
		super.setHasStableIds(true);
	}

	/**
	 * Swap in a new Cursor, returning the old Cursor. The returned old Cursor
	 * is <em>not</em> closed.
	 *
	 * @param newCursor
	 *            The new cursor to be used.
	 * @return Returns the previously set Cursor, or null if there was not one.
	 *         If the given new Cursor is the same instance is the previously
	 *         set Cursor, null is also returned.
	 */
	public Cursor swapCursor(Cursor newCursor) {
		// The same instance returns null, so changeCursor does not close the cursor still in use.
		if (newCursor == mCursor) {
			return null;
		}
		Cursor oldCursor = mCursor;
		// The observer moves from the old cursor to the new one, so the old cursor stops driving
		// this adapter.
		if (oldCursor != null && mDataSetObserver != null) {
			oldCursor.unregisterDataSetObserver(mDataSetObserver);
		}
		mCursor = newCursor;
		if (mCursor != null) {
			if (mDataSetObserver != null) {
				mCursor.registerDataSetObserver(mDataSetObserver);
			}
			// Throws if the new cursor has no "_id" column; in that case the cursor is already set
			// but the observer state is left half-updated.
			mRowIdColumn = newCursor.getColumnIndexOrThrow("_id");
			mDataValid = true;
			// notify the observers about the new cursor
			tryNotifyDataSetChanged();
		} else {
			mRowIdColumn = -1;
			mDataValid = false;
			// notify the observers about the lack of a data set
			tryNotifyDataSetChanged();
		}
		return oldCursor;
	}
}
