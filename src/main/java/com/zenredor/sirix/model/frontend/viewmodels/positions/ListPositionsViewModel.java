/*
 * Keeps a list sorted and hands it to the screen on a timed cycle. A CHECK_DATA message on the UI
 * handler posts the current data as SORT_DATA to the background handler, which sorts it with the
 * subclass comparator and posts NOTIFY_NEW_DATA back to the UI handler. That step passes the list
 * to notifyNewData and, when continuous checking is on, schedules the next check
 * CHECK_DATA_INTERVAL later. Both handlers use this object as their callback, so handleMessage
 * dispatches by message.what whichever thread it runs on. start begins the cycle and stop removes
 * pending messages of all three kinds.
 */
package com.zenredor.sirix.model.frontend.viewmodels.positions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;

import java.util.Collections;
import java.util.Comparator;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;
import xdroid.core.Global;
import xdroid.core.ThreadUtils;

public abstract class ListPositionsViewModel<T> implements Handler.Callback, IDataProvider.OnNewListDataListener<T> {

	/**
	 * Message codes 0, 1 and 2, shared by both handlers, so each must stay distinct.
	 */
	private static final int CHECK_DATA = 0;
	private static final int NOTIFY_NEW_DATA = CHECK_DATA + 1;
	private static final int SORT_DATA = NOTIFY_NEW_DATA + 1;

	public static final long CHECK_DATA_INTERVAL = 3000L;

	private final Handler mUi;
	private final Handler mBackground;
	/**
	 * Uptime of the last provider delivery, or Long.MAX_VALUE while none is expected.
	 */
	private long mCallbackInvoked;

	/**
	 * getSortByDefault runs during this class's construction, before any subclass field
	 * initializers, so an override must not depend on subclass fields.
	 */
	private int mSort = getSortByDefault();

	private ArrayListExt<T> mData;

	public ListPositionsViewModel() {
		mUi = ThreadUtils.newHandler(Global.getUiHandler(), this);
		mBackground = ThreadUtils.newHandler(Global.getBackgroundHandler(), this);

		waitForCallback();
	}

	/**
	 * Dropping a queued SORT_DATA first means only the latest snapshot gets sorted.
	 */
	private void checkData() {
		mBackground.removeMessages(SORT_DATA);

		if (getData() != null) {
			Message.obtain(mBackground, SORT_DATA, getData()).sendToTarget();
		}
	}

	protected abstract Comparator<T> getComparator(int sort);

	public abstract ArrayListExt<T> getData();

	public int getSort() {
		return mSort;
	}

	protected abstract int getSortByDefault();

	// The highest bit of the sort value marks descending order, the other bits hold the column.
	public int getSortColumn() {
		return getSort() & Integer.MAX_VALUE;
	}

	/**
	 * True when the highest bit is clear, meaning ascending.
	 */
	public boolean getSortDirection() {
		return (getSort() & Integer.MIN_VALUE) == 0;
	}

	@Override
	public boolean handleMessage(Message message) {
		boolean handled = true;

		switch (message.what) {
		case CHECK_DATA:
			checkData();
			break;
		case SORT_DATA:
			sortData((ArrayListExt<T>) message.obj);
			break;
		case NOTIFY_NEW_DATA:
			// getWhen is the uptime at which the message was queued, which performNotifyNewData
			// compares with the last delivery.
			performNotifyNewData((Indexed<T>) message.obj, message.getWhen());
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	protected boolean needCheckDataContinuously() {
		return true;
	}

	protected abstract void notifyNewData(Indexed<T> data);

	@Override
	public void onFailed(RequestFailedInfo requestFailedInfo) {

	}

	/**
	 * Without continuous checking, each delivery cancels any pending check and sorts at once, so
	 * the list follows the provider instead of the timer.
	 */
	@Override
	public void onNewData(Indexed<T> newData) {
		mCallbackInvoked = SystemClock.uptimeMillis();

		if (!needCheckDataContinuously()) {
			mUi.removeMessages(CHECK_DATA);
			checkData();
		}
	}

	public void restoreState(Bundle inState) {
		mData = inState.getParcelable("data");
		mSort = inState.getInt("sort");
	}

	public void saveState(Bundle outState) {
		outState.putParcelable("data", mData);
		outState.putInt("sort", mSort);
	}

	public void setSort(int sort) {
		this.mSort = sort;
	}

	public void start() {
		scheduleCheckData(0L);
	}

	public void stop() {
		mUi.removeMessages(CHECK_DATA);
		mUi.removeMessages(NOTIFY_NEW_DATA);
		mBackground.removeMessages(SORT_DATA);
	}

	/**
	 * Java binds & before ^ before |, so this flips the direction bit and replaces the column.
	 * Example: sort 1 (ascending, column 1) with column 2 gives (0 ^ MIN_VALUE) | 2, descending by
	 * column 2. The flip happens even when the column changes.
	 */
	public void updateSortDirection(int column) {
		setSort(getSort() & Integer.MIN_VALUE ^ Integer.MIN_VALUE | column);
	}

	protected void waitForCallback() {
		mCallbackInvoked = Long.MAX_VALUE;
	}

	private void performNotifyNewData(Indexed<T> data, long sent) {
		// A non-empty list is always shown, but an empty one only if it was queued after the last
		// delivery. While mCallbackInvoked is Long.MAX_VALUE, no empty list reaches the screen.
		if (data.size() > 0 || sent > mCallbackInvoked) {
			notifyNewData(data);
		}

		if (needCheckDataContinuously()) {
			scheduleCheckData(CHECK_DATA_INTERVAL);
		}
	}

	private void scheduleCheckData(long delay) {
		Message message = Message.obtain();
		message.what = CHECK_DATA;
		
		// Removing first keeps at most one check pending.
		mUi.removeMessages(message.what);
		mUi.sendMessageDelayed(message, delay);
	}

	private void sortData(ArrayListExt<T> data) {
		// The list returned by getData is sorted in place on the background thread.
		Collections.sort(data, getComparator(getSort()));
		Message.obtain(mUi, NOTIFY_NEW_DATA, data).sendToTarget();
	}
}
