package com.zenredor.sirix.model.frontend.viewmodels.rates;

import xdroid.collections.ArrayListExt;

/**
 * Gets the sorted list once sorting is done.
 */
public interface ISortPreprocessor$OnSortListener<E> {

	void onSortFinished(ArrayListExt<E> data);
}
