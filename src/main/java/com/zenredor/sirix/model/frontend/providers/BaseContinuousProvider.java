/*
 * Ties listener registration to the data load service.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.zenredor.sirix.model.backend.IDataLoadService;

/**
 * Binds the provider to the data load service when a listener is added
 * and unbinds it when a listener is removed.
 */
abstract class BaseContinuousProvider<E>
	extends BaseProvider<E> {

	private final IDataLoadService mDataLoadService;

	protected BaseContinuousProvider(IDataLoadService pDataLoadService) {
		mDataLoadService = pDataLoadService;
	}

	/**
	 * bind runs on every add, before delegating, even for a null or already registered listener;
	 * the boolean returned comes from BaseProvider.
	 */
	@Override
	public boolean addOnItemChangedListener(OnItemChangedListener<E> pListener) {
		mDataLoadService.bind(this);
		return super.addOnItemChangedListener(pListener);
	}

	@Override
	public boolean addOnNewDataListener(IDataProvider.OnNewDataListener<E> pListener) {
		mDataLoadService.bind(this);
		return super.addOnNewDataListener(pListener);
	}

	@Override
	public boolean removeOnItemChangedListener(OnItemChangedListener<E> pListener) {
		// Every remove call unbinds, even when the listener was never added, so binds and unbinds
		// pair only when callers pair their adds and removes.
		mDataLoadService.unbind(this);
		return super.removeOnItemChangedListener(pListener);
	}

	@Override
	public boolean removeOnNewDataListener(IDataProvider.OnNewDataListener<E> pListener) {
		mDataLoadService.unbind(this);
		return super.removeOnNewDataListener(pListener);
	}

}
