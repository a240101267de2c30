/*
 * Sorts instrument rate lists on a single background thread and delivers the result on the UI
 * handler. sort copies the input, so the caller's list keeps its order. The copy is sorted with
 * the comparator stored under the current sort code and then passed to the listener on the UI
 * thread. Sort codes use the same layout as the positions list: column in the low bits, highest
 * bit for descending.
 */
package com.zenredor.sirix.model.frontend.viewmodels.rates;

import android.util.SparseArray;

import com.zenredor.sirix.model.backend.domain.InstrumentRate;

import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xdroid.collections.ArrayListExt;
import xdroid.core.Global;

public class RateSortPreprocessor implements ISortPreprocessor<InstrumentRate> {

	private static final String TAG = RateSortPreprocessor.class.getSimpleName();

	/**
	 * Only columns 0 to 2, each in both directions, have entries. Any other code gets null from
	 * get, which Collections.sort treats as natural ordering.
	 */
	static final SparseArray<Comparator<InstrumentRate>> sComparators;

	// Keys: column in the lower bits, highest bit set for descending order.
	static {
		sComparators = new SparseArray<Comparator<InstrumentRate>>();
		sComparators.put(0, InstrumentRate.getNameAscComparator());
		sComparators.put(Integer.MIN_VALUE, InstrumentRate.getNameDescComparator());
		sComparators.put(1, InstrumentRate.getBidAscComparator());
		sComparators.put(1 | Integer.MIN_VALUE, InstrumentRate.getBidDescComparator());
		sComparators.put(2, InstrumentRate.getAskAscComparator());
		sComparators.put(2 | Integer.MIN_VALUE, InstrumentRate.getAskDescComparator());
	}

	private final ExecutorService mExecutorService;
	/**
	 * Read on the background thread when the task runs, so a setSort between a sort call and its
	 * execution changes that sort.
	 */
	int mSort;

	@SuppressWarnings("unused")
	private Object finalizeGuard = new Object() {

		@Override
		protected void finalize() throws Throwable {
		}
	};

	public RateSortPreprocessor() {
		this(0);
	}

	public RateSortPreprocessor(int sort) {
		mSort = sort;
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	private void runInBackgroundThread(Runnable runnable) {
		// If the executor has been shut down, the task is dropped and the listener is never
		// called.
		if(!mExecutorService.isShutdown()) {
			mExecutorService.execute(runnable);
		}
	}

	@Override
	public void setSort(int sort) {
		mSort = sort;
	}

	@Override
	public void sort(final ArrayListExt<InstrumentRate> data, final ISortPreprocessor.OnSortListener<InstrumentRate> listener) {
		final ArrayListExt<InstrumentRate> copy = new ArrayListExt<InstrumentRate>(data);

		runInBackgroundThread(new Runnable() {

			@Override
			public void run() {
				Collections.sort(copy, sComparators.get(mSort));
				// The listener always runs on the UI thread, never on the sorting thread.
				Global.getUiHandler().post(new Runnable() {

					@Override
					public void run() {
						listener.onSortFinished(copy);
					}
				});
			}
		});
	}
}
