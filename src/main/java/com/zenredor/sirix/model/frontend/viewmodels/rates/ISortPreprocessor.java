/*
 * Sorts a list by an integer sort code and reports the sorted list to a listener.
 */
package com.zenredor.sirix.model.frontend.viewmodels.rates;

import xdroid.collections.ArrayListExt;

public interface ISortPreprocessor<E> {

	void setSort(int sort);

	void sort(ArrayListExt<E> data, ISortPreprocessor.OnSortListener<E> listener);

	public interface OnSortListener<E> {

		void onSortFinished(ArrayListExt<E> data);
	}
}
