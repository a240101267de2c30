/*
 * Continuous provider whose data is an Indexed list of E, for list-shaped feeds that bind to the
 * data load service like any other continuous provider.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.zenredor.sirix.model.backend.IDataLoadService;

import xdroid.collections.Indexed;

public abstract class BaseContinuousListProvider<E>
	extends BaseContinuousProvider<Indexed<E>>
	implements IListDataProvider<E> {

	protected BaseContinuousListProvider(IDataLoadService pDataLoadService) {
		super(pDataLoadService);
	}

}
