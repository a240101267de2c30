/*
 * Keeps the listener sets and a loaded flag shared by all providers. Subclasses supply copyAllData
 * and hasData, and they push data or errors through notifyAllData, notifyNewData or notifyError.
 * Every listener registered at that moment receives it, and the loaded flag is set. A new-data
 * listener added after a load gets a copy of the data right away. The add methods return true only
 * when their set goes from empty to one entry, and the remove methods return true when it becomes
 * empty.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;

import java.util.HashSet;

import xdroid.core.ObjectUtils;

/**
 * Base implementation of a data provider.
 * Continuous providers extend {@link BaseContinuousProvider}.
 */
public abstract class BaseProvider<E>
	implements IDataProvider<E> {

	/**
	 * HashSet means adding the same listener twice keeps a single entry and delivers each
	 * notification to it once.
	 */
	private final HashSet<OnNewDataListener<E>> mAllNewDataListeners = new HashSet<>();
	private final HashSet<OnItemDeletedListener> mAllDeletedDataListeners = new HashSet<>();

	private boolean mIsDataLoaded;

	protected BaseProvider() {
		mIsDataLoaded = false;
	}

	private boolean addOnItemDeletedListenerInternal(OnItemDeletedListener pListener) {
		mAllDeletedDataListeners.add(pListener);
		// True only when this add made the set hold exactly one listener.
		return mAllDeletedDataListeners.size() == 1;
	}

	private boolean addOnNewDataListenerInternal(OnNewDataListener<E> pListener) {
		// The contains check stops a listener that is already registered from getting a second
		// immediate copy of the data.
		if (!mAllNewDataListeners.contains(pListener)) {
			mAllNewDataListeners.add(pListener);
			if (isDataLoaded()) {
				pListener.onNewData(copyAllData());
			}
		}
		return mAllNewDataListeners.size() == 1;
	}

	private static <T> Iterable<T> copy(HashSet<T> pSet) {
		// Notifications iterate over a clone, so a listener that adds or removes listeners inside
		// its callback does not modify the set being iterated.
		return ObjectUtils.cast(pSet.clone());
	}

	private boolean removeOnItemDeletedListenerInternal(OnItemDeletedListener pListener) {
		mAllDeletedDataListeners.remove(pListener);
		return mAllDeletedDataListeners.size() == 0;
	}

	private boolean removeOnNewDataListenerInternal(OnNewDataListener<E> pListener) {
		mAllNewDataListeners.remove(pListener);
		return mAllNewDataListeners.size() == 0;
	}

	public boolean addOnItemChangedListener(OnItemChangedListener<E> pListener) {
		return pListener != null && (addOnNewDataListenerInternal(pListener) || addOnItemDeletedListenerInternal(pListener));
	}

	@Override
	public boolean addOnNewDataListener(OnNewDataListener<E> pListener) {
		return pListener != null && addOnNewDataListenerInternal(pListener);
	}

	@Override
	public void clearAllData(ClearAllDataEvent pEvent) {
		mIsDataLoaded = false;
	}

	@Override
	public boolean isDataLoaded() {
		// Also true when the subclass reports data, so a provider cleared through clearAllData
		// still counts as loaded if hasData stays true.
		return mIsDataLoaded || hasData();
	}

	protected void notifyAllData() {
		notifyNewData(copyAllData());
	}

	protected void notifyError(RequestFailedInfo pRequestFailedInfo) {
		for (OnNewDataListener<E> newDataListener : copy(mAllNewDataListeners)) {
			newDataListener.onFailed(pRequestFailedInfo);
		}
		// A failure also counts as loaded, so later listeners get copyAllData at once instead of
		// waiting.
		mIsDataLoaded = true;
	}

	protected void notifyNewData(E pNewValue) {
		for (OnNewDataListener<E> newDataListener : copy(mAllNewDataListeners)) {
			newDataListener.onNewData(pNewValue);
		}
		mIsDataLoaded = true;
	}

	public boolean removeOnItemChangedListener(OnItemChangedListener<E> pListener) {
		return removeOnNewDataListenerInternal(pListener) && removeOnItemDeletedListenerInternal(pListener);
	}

	@Override
	public boolean removeOnNewDataListener(OnNewDataListener<E> pListener) {
		return removeOnNewDataListenerInternal(pListener);
	}

}
